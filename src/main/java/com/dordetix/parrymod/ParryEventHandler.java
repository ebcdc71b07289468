/*
 * Handles parries for players on the NeoForge event bus. When a player takes incoming damage while
 * ParryState reports an open parry window, the event is canceled, the parry is consumed (except
 * for flying into a wall), a debuff-immunity deadline is stored, the player may be healed,
 * feedback is sent, and the damage source goes to one handler in a fixed order: projectile, fall,
 * fire, direct entity, then generic. onEffectApplicable reads the immunity deadline to block
 * harmful effects, and logout and server stop clear ParryState. A static set marks players whose
 * own fall explosion is in progress so that explosion cannot hurt them.
 */
package com.dordetix.parrymod;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

import org.joml.Vector3f;

public class ParryEventHandler {

    /**
     * UUIDs of players whose fall-parry explosion is running right now; filled and emptied around
     * sl.explode inside try/finally, so an exception from the explosion cannot leave a player
     * explosion-immune. Static and shared by every handler instance.
     */
    private static final Set<UUID> EXPLODING_PLAYERS = new HashSet<>();

    // parry mechanics
    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onIncomingDamage(LivingIncomingDamageEvent event) {
        // Only players can parry; any other living entity takes the damage normally.
        if (!(event.getEntity() instanceof Player player)) return;

        // Checked before the parry window because the parry that caused the explosion has already
        // been consumed; without this the player would be hit by their own fall explosion.
        if (EXPLODING_PLAYERS.contains(player.getUUID()) && (event.getSource().is(DamageTypes.EXPLOSION)
                || event.getSource().is(DamageTypes.PLAYER_EXPLOSION))) {
            event.setCanceled(true);
            return;
        }

        // Game time is the single clock passed to ParryState for windows, immunity and combo.
        long tick = player.level().getGameTime();
        // No open window means the damage goes through untouched.
        if (!ParryState.isParrying(player.getUUID(), tick)) return;

        DamageSource source = event.getSource();
        // Read before cancelling; later handlers use it to scale counters, explosions and
        // launches.
        float amount = event.getAmount();

        // fall damage needs opt-in
        if (isFallDamage(source) && !ParryConfig.ENABLE_FALL_DAMAGE_PARRY.get()) return;

        // Perfect needs both the config switch and ParryState's check against the configured tick
        // window.
        boolean perfect = ParryConfig.ENABLE_PERFECT_PARRY.get()
                && ParryState.isPerfectParry(player.getUUID(), tick,
                        ParryConfig.PERFECT_PARRY_WINDOW_TICKS.get());

        // Cancelling here negates the whole hit for every kind; the handlers below only add side
        // effects.
        event.setCanceled(true);
        // flying into a wall doesn't use up the parry window
        if (!source.is(DamageTypes.FLY_INTO_WALL)) ParryState.consumeParry(player.getUUID());

        // Example: a parry at tick 1000 with a setting of 40 stores deadline 1040, which
        // onEffectApplicable checks through isDebuffImmune.
        ParryState.grantDebuffImmunity(player.getUUID(),
                tick + ParryConfig.DEBUFF_NEGATION_TICKS.get());

        float heal = ParryConfig.PARRY_HEAL_AMOUNT.get().floatValue();
        // Zero or negative heal settings skip healing.
        if (heal > 0) player.heal(heal);

        if (player instanceof ServerPlayer sp) ParryNetwork.sendParrySuccess(sp, perfect);
        if (perfect) playPerfectFeedback(player);

        // A null player argument sends both sounds to every nearby client, the parrying player
        // included.
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                Parry.PARRY_SUCCESS.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.SHIELD_BLOCK, SoundSource.PLAYERS, 0.5f, 1.2f);

        // kind of damage that was parried, passed on to the trigger
        String kind;
        // Order decides the handler: a projectile is matched first, so an entity-backed projectile
        // never reaches the melee branch, and fall is checked before fire; FLY_INTO_WALL counts as
        // fall damage.
        if (isProjectile(source)) {
            handleProjectileParry(player, source, amount, perfect);
            // Fireballs are told apart from other projectiles only by the direct entity's type.
            kind = source.getDirectEntity() instanceof AbstractHurtingProjectile
                    ? ParryTrigger.KIND_FIREBALL : ParryTrigger.KIND_PROJECTILE;
        } else if (isFallDamage(source)) {
            handleFallDamageParry(player, amount, perfect); kind = ParryTrigger.KIND_FALL;
        } else if (isFireDamage(source)) {
            handleFireParry(player, source);   kind = ParryTrigger.KIND_FIRE;
        } else if (hasDirectEntity(source)) {
            handleMeleeParry(player, source, amount, perfect); kind = ParryTrigger.KIND_MELEE;
        } else {
            handleGenericParry(player, amount); kind = ParryTrigger.KIND_GENERIC;
        }

        if (player instanceof ServerPlayer sp) {
            // The combo count is recorded only for server players, then passed with the perfect
            // flag and kind to the trigger.
            int combo = ParryState.recordSuccess(player.getUUID(), tick);
            Parry.PARRY_TRIGGER.get().trigger(sp, perfect, kind, combo);
        }
    }

    // rainbow particle ring for a perfect parry
    private void playPerfectFeedback(Player player) {
        // Particles are spawned through the ServerLevel, so nothing is drawn on a client-side
        // level.
        if (!(player.level() instanceof ServerLevel sl)) return;
        int particles = 36;
        double radius = 1.4;
        // Hue and angle share i/36, so colour sweeps once round the ring; for example i = 9 gives
        // angle π/2 and hue 0.25.
        for (int i = 0; i < particles; i++) {
            float hue = i / (float) particles;
            int rgb = Mth.hsvToRgb(hue, 1.0f, 1.0f);
            // Unpacks 0xRRGGBB into 0..1 floats, the range DustParticleOptions takes.
            Vector3f col = new Vector3f(
                    ((rgb >> 16) & 0xFF) / 255.0f,
                    ((rgb >> 8) & 0xFF) / 255.0f,
                    (rgb & 0xFF) / 255.0f);
            double ang = (i / (double) particles) * Math.PI * 2;
            double x = player.getX() + Math.cos(ang) * radius;
            double z = player.getZ() + Math.sin(ang) * radius;
            // Count 1 with zero spread and speed places each particle exactly on its ring point,
            // 1.1 above the feet.
            sl.sendParticles(new DustParticleOptions(col, 1.6f),
                    x, player.getY() + 1.1, z, 1, 0, 0, 0, 0);
        }
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, 0.9f, 1.4f);
    }

    // arrows bolts and fireballs get redirected
    private void handleProjectileParry(Player player, DamageSource source,
                                        float amount, boolean perfect) {
        Entity direct = source.getDirectEntity();

        // An arrow on a non-server level skips this branch and falls to the plain Projectile
        // branch, which redirects it in place.
        if (direct instanceof AbstractArrow oldArrow && player.level() instanceof ServerLevel sl) {
            Vec3 look = player.getLookAngle();
            double currentSpeed = oldArrow.getDeltaMovement().length();
            // Returns at 1.5 times the incoming speed, at least 2.0: an arrow at 3.0 comes back at
            // 4.5, one at 1.0 at 2.0.
            float newSpeed = (float) Math.max(currentSpeed * 1.5, 2.0);

            // the old arrow is replaced by a reset copy fired along the player's look
            AbstractArrow newArrow = copyForReflection(sl, oldArrow);
            // The original is discarded even when the copy fails, in which case the arrow simply
            // vanishes.
            oldArrow.discard();

            if (newArrow != null) {
                // Spawned half a block ahead of the eyes along the look vector.
                newArrow.setPos(
                        player.getX() + look.x * 0.5,
                        player.getEyeY() + look.y * 0.5,
                        player.getZ() + look.z * 0.5);
                newArrow.setOwner(player);
                // Zero inaccuracy fires exactly along the look direction.
                newArrow.shoot(look.x, look.y, look.z, newSpeed, 0.0f);
                newArrow.setCritArrow(true);
                // Example: base damage 2.0 with a multiplier of 1.5 becomes 3.0; non-perfect
                // reflections keep the copied damage.
                if (perfect) newArrow.setBaseDamage(
                        newArrow.getBaseDamage() * ParryConfig.PERFECT_DAMAGE_MULTIPLIER.get());
                sl.addFreshEntity(newArrow);
            }
            player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.ARROW_HIT_PLAYER, SoundSource.PLAYERS, 0.5f, 0.8f);

        } else if (direct instanceof AbstractHurtingProjectile oldFireball && player.level() instanceof ServerLevel sl) {
            // fireballs are replaced by a fresh one of the same type fired along the player's look
            Vec3 look = player.getLookAngle();
            // Fireballs return at a fixed speed, not scaled from their incoming speed.
            float speed = 2.0f;
            oldFireball.discard();
            // If the type does not create an AbstractHurtingProjectile, the discarded fireball is
            // not replaced; the replacement spawns 1.5 blocks out.
            Entity replacement = oldFireball.getType().create(sl);
            if (replacement instanceof AbstractHurtingProjectile newFireball) {
                newFireball.setPos(
                        player.getX() + look.x * 1.5,
                        player.getEyeY() + look.y * 1.5,
                        player.getZ() + look.z * 1.5);
                newFireball.setOwner(player);
                newFireball.shoot(look.x, look.y, look.z, speed, 0.0f);
                sl.addFreshEntity(newFireball);
            }
            player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.GHAST_SHOOT, SoundSource.PLAYERS, 0.5f, 1.0f);

        } else if (direct instanceof Projectile proj) {
            Vec3 look = player.getLookAngle();
            double currentSpeed = proj.getDeltaMovement().length();
            float newSpeed = (float) Math.max(currentSpeed * 1.5, 2.0);
            // Other projectiles are reused rather than copied: shoot overwrites their velocity and
            // hasImpulse marks the change for syncing.
            proj.shoot(look.x, look.y, look.z, newSpeed, 0.0f);
            proj.setOwner(player);
            proj.hasImpulse = true;

        } else if (direct != null) {
            Vec3 look = player.getLookAngle();
            double currentSpeed = direct.getDeltaMovement().length();
            // Non-projectile direct entities are pushed along the look at 1.5 times their speed,
            // at least 1.0.
            direct.setDeltaMovement(look.scale(Math.max(currentSpeed * 1.5, 1.0)));
            direct.hasImpulse = true;
        }
    }

    // builds a new arrow of the same type from the original's saved data,
    // with damage, ground, life and shake state reset and a new UUID
    private static AbstractArrow copyForReflection(ServerLevel sl, AbstractArrow original) {
        CompoundTag tag = new CompoundTag();
        // The arrow's full saved state (type-specific data included) is the base for the copy.
        original.saveWithoutId(tag);
        // These resets let the copy hit again and fly as if newly fired instead of inheriting
        // ground, life or shake state.
        tag.putBoolean("DealtDamage", false);
        tag.putBoolean("inGround", false);
        tag.putShort("life", (short) 0);
        tag.putShort("shake", (short) 0);
        // Without removal, load would give the copy the discarded arrow's UUID.
        tag.remove("UUID");
        // Null when the type cannot create an arrow; the caller skips spawning in that case.
        if (!(original.getType().create(sl) instanceof AbstractArrow fresh)) return null;
        fresh.load(tag);
        return fresh;
    }

    // explodes when the fall was high enough, then optionally launches the
    // player along their look direction, scaled by the damage taken
    private void handleFallDamageParry(Player player, float amount, boolean perfect) {
        if (!(player.level() instanceof ServerLevel sl)) return;

        // Used only when fallDistance is zero or less; for example 7 damage gives an estimate of
        // 10 blocks.
        float estimatedFallDistance = amount + 3.0f;
        float actualFallDistance = player.fallDistance > 0 ? player.fallDistance : estimatedFallDistance;
        // Strictly greater: a fall equal to the configured minimum does not explode.
        boolean shouldExplode = actualFallDistance > ParryConfig.FALL_DAMAGE_EXPLOSION_MIN_BLOCKS.get();
        if (shouldExplode) {
            float scaling = ParryConfig.FALL_DAMAGE_EXPLOSION_SCALING.get().floatValue();
            // Example: 10 damage with scaling 0.1 gives power 1.2.
            float explosionPower = 0.2f + amount * scaling;
            BlockPos pos = player.blockPosition();
            EXPLODING_PLAYERS.add(player.getUUID());
            try {
                // The player is the explosion source; fire is off and BLOCK interaction allows
                // block damage, while EXPLODING_PLAYERS makes onIncomingDamage cancel the
                // resulting hit.
                sl.explode(player, pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5,
                        explosionPower, false, Level.ExplosionInteraction.BLOCK);
            } finally { EXPLODING_PLAYERS.remove(player.getUUID()); }
        }

        // Launching is independent of whether the explosion happened.
        if (!ParryConfig.ENABLE_FALL_DAMAGE_LAUNCH.get()) return;
        double power = ParryConfig.FALL_DAMAGE_LAUNCH_POWER.get();
        if (perfect) power *= ParryConfig.PERFECT_LAUNCH_MULTIPLIER.get();
        // Also stops a launch when the perfect multiplier drives the power to zero or below.
        if (power <= 0) return;

        Vec3 look = player.getLookAngle();
        // Example: 8 damage at power 1.0 gives a horizontal speed of 3.0.
        double boost = (1.0 + amount * 0.25) * power;
        // Normalising the horizontal look keeps pitch from shrinking horizontal speed;
        // near-vertical looks (length 0.01 or less) get no horizontal push, avoiding division by
        // almost zero.
        double horizLen = Math.sqrt(look.x * look.x + look.z * look.z);
        double vx, vz;
        if (horizLen > 0.01) {
            vx = (look.x / horizLen) * boost;
            vz = (look.z / horizLen) * boost;
        } else { vx = 0; vz = 0; }
        double minVertical = 0.6, maxVertical = 1.2;
        // Vertical speed goes from 0.6 (level or looking down) to 1.2 (straight up) times power
        // and ignores damage; look.y 0.5 gives 0.9.
        double vy = (minVertical + Math.max(0, look.y) * (maxVertical - minVertical)) * power;

        player.setDeltaMovement(vx, vy, vz);
        // Marks the player so the new velocity is sent to the client.
        player.hurtMarked = true;
    }

    // flipping an ignite attack onto the attacker
    private void handleFireParry(Player player, DamageSource source) {
        // Environmental fire such as lava or a fire block has no entity, so only the cancel
        // applies.
        Entity attacker = getAttackingEntity(source);
        if (attacker == null) return;
        // 100 ticks is five seconds at the normal 20 ticks per second.
        attacker.setRemainingFireTicks(100);

        player.level().playSound(null, attacker.getX(), attacker.getY(), attacker.getZ(),
                SoundEvents.FIRECHARGE_USE, SoundSource.PLAYERS, 0.4f, 1.0f);
    }

    // deflecting melee back on the swinger
    private void handleMeleeParry(Player player, DamageSource source,
                                   float amount, boolean perfect) {
        Entity attacker = getAttackingEntity(source);
        // Non-living attackers get neither counter damage nor knockback.
        if (!(attacker instanceof LivingEntity target)) return;

        // Perfect scales both counter and cap: amount 6, multiplier 0.5, cap 4 gives 3 normally;
        // with a perfect multiplier of 2 it is min(6, 8) = 6.
        float counter = amount * ParryConfig.MELEE_COUNTER_MULTIPLIER.get().floatValue()
                * (perfect ? ParryConfig.PERFECT_DAMAGE_MULTIPLIER.get().floatValue() : 1.0f);
        float cap = ParryConfig.MELEE_COUNTER_MAX_DAMAGE.get().floatValue()
                * (perfect ? ParryConfig.PERFECT_DAMAGE_MULTIPLIER.get().floatValue() : 1.0f);
        if (counter > 0) target.hurt(player.level().damageSources().playerAttack(player),
                Math.min(counter, cap));

        double knockback = ParryConfig.MELEE_COUNTER_KNOCKBACK.get();
        if (knockback > 0) {
            double dx = attacker.getX() - player.getX();
            double dz = attacker.getZ() - player.getZ();
            double dist = Math.sqrt(dx * dx + dz * dz);
            // knockback pushes away from the given direction, so the negated offset drives the
            // target away from the player; equal x and z skip it to avoid dividing by zero.
            if (dist > 0) target.knockback(knockback, -dx / dist, -dz / dist);
        }
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.ANVIL_LAND, SoundSource.PLAYERS, 0.25f, 1.5f);
    }

    // fallback for any other damage
    private void handleGenericParry(Player player, float amount) {
        if (!(player.level() instanceof ServerLevel sl)) return;
        // Example: 10 damage gives 1.5; 15 or more caps at 2.0. NONE interaction leaves blocks
        // intact.
        float explosionPower = Math.min(0.5f + amount * 0.1f, 2.0f);
        sl.explode(player, player.getX(), player.getY(), player.getZ(),
                explosionPower, false, Level.ExplosionInteraction.NONE);
    }

    private static boolean isProjectile(DamageSource s) {
        // Any Projectile direct entity counts, even when the damage type is not one of the listed
        // ones.
        return s.is(DamageTypes.ARROW) || s.is(DamageTypes.TRIDENT)
                || s.is(DamageTypes.MOB_PROJECTILE) || s.getDirectEntity() instanceof Projectile;
    }

    private static boolean isFallDamage(DamageSource s) {
        // Including FLY_INTO_WALL puts wall impacts under the fall opt-in and the fall handler.
        return s.is(DamageTypes.FALL) || s.is(DamageTypes.FLY_INTO_WALL);
    }

    private static boolean isFireDamage(DamageSource s) {
        return s.is(DamageTypes.IN_FIRE) || s.is(DamageTypes.ON_FIRE)
                || s.is(DamageTypes.LAVA) || s.is(DamageTypes.HOT_FLOOR);
    }

    private static boolean hasDirectEntity(DamageSource s) {
        return s.getDirectEntity() != null;
    }

    private static Entity getAttackingEntity(DamageSource s) {
        // Prefers the entity that touched the player, then the one responsible.
        return s.getDirectEntity() != null ? s.getDirectEntity() : s.getEntity();
    }

    @SubscribeEvent
    public void onEffectApplicable(MobEffectEvent.Applicable event) {
        if (!ParryConfig.PARRY_NEGATES_DEBUFFS.get()) return;
        if (!(event.getEntity() instanceof Player player)) return;
        // Only harmful effects are blocked; beneficial and neutral ones always apply.
        if (event.getEffectInstance().getEffect().value().getCategory()
                != MobEffectCategory.HARMFUL) return;
        if (ParryState.isDebuffImmune(player.getUUID(), player.level().getGameTime()))
            event.setResult(MobEffectEvent.Applicable.Result.DO_NOT_APPLY);
    }

    @SubscribeEvent
    public void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Drops this player's parry state on logout.
        ParryState.clear(event.getEntity().getUUID());
    }

    // server stop drops all parry state
    @SubscribeEvent
    public void onServerStopped(ServerStoppedEvent event) { ParryState.clearAll(); }
}
