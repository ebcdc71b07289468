/*
 * Runs one scripted parry end to end through GameHost, which starts a client together with its
 * integrated server. It first prints what loading registered: sounds, criterion triggers,
 * payloads, the R binding, player render layers, configs and the config screen. It then aims the
 * server player at a zombie, presses the key, waits the given ticks and lands one hit or one pair
 * of effects. It reports the server-side outcome. A further tick carries payloads to the client,
 * and five rendered frames are then scanned for HUD words, flash fills, the freeze frame, the
 * player glow and the arm model. The steps must keep this order, because the later reports read
 * state left by the earlier ticks.
 */
package example;

import com.google.gson.JsonParser;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.loading.GameHost;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.lwjgl.glfw.GLFW;

/**
 * Starts the game with the mod as a client with its integrated server, presses parry, lets [ticks]
 * pass, applies the attack named by the arguments and prints what the mod did on both sides.
 * Usage: {@code <melee|arrow|fireball|fall|fire|generic|effect> [damage] [ticks]}.
 */
public final class ParryExample {
    public static void main(String[] args) {
        // Arguments are positional, so damage can only be given after an attack, and ticks only
        // after both. A non-numeric damage or tick count throws NumberFormatException here, before
        // the host starts.
        String attack = args.length > 0 ? args[0] : "melee";
        float damage = args.length > 1 ? Float.parseFloat(args[1]) : 6.0f;
        int ticks = args.length > 2 ? Integer.parseInt(args[2]) : 1;

        // A client host also brings up the integrated server; its level and server player are used
        // for the hit, while the client player is used for rendering.
        GameHost host = GameHost.start(Dist.CLIENT, true);
        ModContainer container = host.containers.get("parry");
        System.out.println("Registered sounds: " + host.registries.get(Registries.SOUND_EVENT).keySet());
        System.out.println("Registered triggers: " + host.registries.get(Registries.TRIGGER_TYPE).keySet());
        System.out.println("Payloads: " + host.payloads.keySet());
        // The mapping is looked up by GLFW key code rather than by name, which shows the mod's
        // binding landed on R.
        KeyMapping key = KeyMapping.BY_KEY.get(GLFW.GLFW_KEY_R);
        System.out.println("Key mapping on R: " + key.getName());
        host.playerRenderers.forEach((skin, renderer) -> System.out.println("Layers on the " + skin + " player renderer: "
                + renderer.layers.stream().map(l -> l.getClass().getSimpleName()).toList()));
        // The screen is created with a null parent; only its class name is printed, to show which
        // screen the mod's config button opens.
        System.out.println("Configs: " + container.getConfigs().keySet() + "; config button opens "
                + container.getCustomExtension(IConfigScreenFactory.class).orElseThrow()
                        .createScreen(container, null).getClass().getSimpleName());

        ServerLevel level = host.serverLevel;
        ServerPlayer player = host.serverPlayer;
        // Yaw -90 faces the player along +x, toward the zombie placed at x = 2, and pitch -20
        // tilts the look upward. Counters that launch or send things along the look follow this
        // direction.
        player.setYRot(-90.0f);
        player.setXRot(-20.0f);
        // The criterion is met once a parry chain reaches 1, so any successful parry should
        // satisfy it; its state is printed after the hit.
        CriterionTrigger.Listener<?> criterion = host.addCriterion(JsonParser.parseString(
                "{\"trigger\": \"parry:parry\", \"conditions\": {\"min_chain\": 1}}").getAsJsonObject());
        Zombie zombie = EntityType.ZOMBIE.create(level);
        zombie.setPos(2.0, 0.0, 0.0);

        // The click is only queued. The host tick after it is where the press is read and the
        // window opens, so with ticks = 0 the hit lands in the press's own tick, the timing the
        // tests treat as perfect.
        KeyMapping.click(GLFW.GLFW_KEY_R);
        host.tick();
        // Each extra tick ages the window before the hit; the default of 1 already moves the hit
        // one tick past the press.
        for (int i = 0; i < ticks; i++) host.tick();
        System.out.println("Parry pressed; " + ticks + " tick(s) later: " + attack + " " + damage);

        // Health is read before the hit so the later print shows whether any damage got through.
        float healthBefore = player.getHealth();
        Projectile projectile = null;
        // The effect case deals no damage. It tries one harmful and one beneficial effect, and a
        // false from addEffect shows that effect was refused.
        if (attack.equals("effect")) {
            System.out.println("Poison applied: " + player.addEffect(new MobEffectInstance(MobEffects.POISON, 100)));
            System.out.println("Regeneration applied: " + player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 100)));
        } else {
            DamageSource source = switch (attack) {
                case "melee" -> new DamageSource(DamageTypes.MOB_ATTACK, zombie, zombie);
                case "arrow", "fireball" -> {
                    // Arrow and fireball share this branch. The projectile is owned by the zombie
                    // and moves in -x, back toward the player, so the source has the projectile as
                    // direct entity and the zombie as cause.
                    projectile = (attack.equals("arrow") ? EntityType.ARROW : EntityType.FIREBALL).create(level);
                    projectile.setOwner(zombie);
                    projectile.setDeltaMovement(-1.2, 0.0, 0.0);
                    yield new DamageSource(attack.equals("arrow") ? DamageTypes.ARROW : DamageTypes.FIREBALL, projectile, zombie);
                }
                case "fall" -> {
                    // Vanilla fall damage is roughly the distance minus 3, so adding 3 keeps the
                    // recorded fall distance in line with the damage dealt.
                    player.fallDistance = damage + 3.0f;
                    // Fall and generic sources carry no entity, so any counter can only act on the
                    // player or its position.
                    yield new DamageSource(DamageTypes.FALL, null, null);
                }
                case "fire" -> new DamageSource(DamageTypes.IN_FIRE, zombie, zombie);
                case "generic" -> new DamageSource(DamageTypes.GENERIC, null, null);
                default -> throw new IllegalArgumentException("Unknown attack: " + attack);
            };
            // hurt returns false when the damage is cancelled, so the negation prints true on a
            // successful parry.
            System.out.println("Damage cancelled: " + !player.hurt(source, damage));
        }

        System.out.println("Player health " + healthBefore + " -> " + player.getHealth() + ", motion " + player.getDeltaMovement());
        System.out.println("Attacker health " + zombie.getHealth() + ", motion " + zombie.getDeltaMovement()
                + ", fire ticks " + zombie.getRemainingFireTicks());
        // projectile stays null unless the attack is arrow or fireball, so only those two print
        // this line.
        if (projectile != null) System.out.println("Incoming " + projectile.getClass().getSimpleName() + " removed: " + projectile.isRemoved());
        // A reflected projectile can be a new entity rather than the incoming one, so new
        // projectiles are found by scanning the level. The owner check, and for arrows the damage
        // and crit flag, show what the counter produced.
        for (Entity e : level.entities) {
            if (e instanceof Projectile p) System.out.println("New " + p.getClass().getSimpleName() + ": owner is the player "
                    + (p.getOwner() == player) + ", speed " + String.format("%.2f", p.getDeltaMovement().length())
                    + (p instanceof AbstractArrow a ? ", damage " + a.getBaseDamage() + ", crit " + a.isCritArrow() : ""));
        }
        // The host level records explosions instead of running them; the value printed as power is
        // the recorded radius.
        level.explosions.forEach(x -> System.out.printf("Explosion at (%.1f, %.1f, %.1f) power %.2f, %s%n",
                x.x(), x.y(), x.z(), x.radius(), x.interaction()));
        System.out.println("Sounds: " + level.sounds.stream().map(s -> s.location().toString()).toList());
        System.out.println("Particles: " + level.particles.size());
        System.out.println("Trigger parry:parry (min_chain 1) met: " + criterion.isMet());

        // This tick delivers the server's success and glow payloads to the client before any frame
        // is drawn.
        host.tick();
        Set<String> words = new LinkedHashSet<>();
        boolean flash = false;
        boolean freeze = false;
        // Flash, freeze frame and HUD text are timed effects that may show in only some frames.
        // The five results are or-ed together, and words are kept once each in first-seen order.
        for (int frame = 0; frame < 5; frame++) {
            GuiGraphics graphics = host.frame();
            words.addAll(graphics.strings());
            flash |= graphics.fills.stream().anyMatch(f -> f.x1() == 1 && f.y1() == 1); // the flash's ring dashes
            freeze |= com.dordetix.parrymod.ParryFreezeEffect.isActive();
            if (frame == 0) {
                // lastColor is packed ARGB, so the unsigned shift by 24 leaves the alpha byte. It
                // is read from the renderer that matches the player's skin model, on the first
                // frame only.
                System.out.println("Glow alpha drawn on the player: " + (host.playerRenderers.get(host.player.getSkin().model())
                        .getModel().lastColor >>> 24));
                // Hand event 0 is the main hand; a cancelled event means the vanilla hand was not
                // drawn.
                System.out.println("Arm model replaced the main hand: " + host.hands.get(0).isCanceled());
            }
        }
        // Only payload type ids are printed, in delivery order, covering both directions the host
        // recorded.
        System.out.println("Payloads delivered: " + host.delivered.stream().map(p -> p.type().id().toString()).toList());
        System.out.println("HUD words drawn: " + words + "; flash drawn: " + flash + "; freeze frame drawn: " + freeze);
    }
}
