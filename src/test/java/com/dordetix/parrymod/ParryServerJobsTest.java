/*
 * Exercises the server side of the parry against a started GameHost: opening the window, counters
 * for melee, projectile, fall, fire and generic damage, perfect-timing heal and feedback, the
 * chain criterion, refusal of harmful effects, and state cleared on logout or server stop. Each
 * test faces the server player along +x with a zombie two blocks ahead, presses through the client
 * key so the window opens as in play, and then calls hurt directly; a cancelled hit counts as a
 * parry. Timing is in game ticks: a hit in the press's own tick is perfect, and later ticks still
 * inside the window give plain parries.
 */
package com.dordetix.parrymod;

import static org.junit.jupiter.api.Assertions.*;

import com.dordetix.parrymod.ParryNetwork.ParryGlowPayload;
import com.dordetix.parrymod.ParryNetwork.ParrySuccessPayload;
import com.google.gson.JsonParser;
import java.util.UUID;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.client.KeyMapping;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.GameHost;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Server jobs J3-J10 and the server half of J20, each started through the host as the game does. */
class ParryServerJobsTest {
    GameHost host;
    ServerPlayer p;
    ServerLevel level;
    Zombie zombie;

    @BeforeEach
    void start() {
        host = GameHost.start(Dist.CLIENT, true);
        p = host.serverPlayer;
        level = host.serverLevel;
        p.setYRot(-90); // looks along +x
        zombie = EntityType.ZOMBIE.create(level);
        zombie.setPos(2, 0, 0);
    }

    /** Presses the parry key once the client's own cooldown allows it; the window opens this tick. */
    void press() {
        while (!ParryHud.isReady(System.currentTimeMillis())) host.tick();
        // The loop first ticks until the client's HUD reports ready, so several presses in one
        // test each open a fresh window. The click is then taken by the next tick, which also
        // opens the window.
        KeyMapping.click(GLFW.GLFW_KEY_R);
        host.tick();
    }

    void ticks(int n) { for (int i = 0; i < n; i++) host.tick(); }

    /** True when the hit was parried (cancelled). */
    boolean parried(ResourceLocation type, Entity direct, Entity cause, float amount) {
        // hurt returns false for a cancelled hit, hence the negation. Damage that gets through
        // lowers health from the 20 the tests expect at the start.
        return !p.hurt(new DamageSource(type, direct, cause), amount);
    }

    /**
     * Each component is compared within 1e-4, and the whole vector is printed on failure.
     */
    static void assertVec(double x, double y, double z, Vec3 v) {
        assertEquals(x, v.x, 1e-4, v::toString);
        assertEquals(y, v.y, 1e-4, v::toString);
        assertEquals(z, v.z, 1e-4, v::toString);
    }

    @Test // J3
    void pressOpensWindowSwingsAndSendsGlow() {
        // Before any press the hit goes through, which shows the later parry comes from the window
        // and not from the setup.
        assertFalse(parried(DamageTypes.MOB_ATTACK, zombie, zombie, 1));
        press();
        assertEquals(InteractionHand.MAIN_HAND, p.swingingArm);
        assertTrue(host.delivered.contains(new ParryGlowPayload(p.getId(), 300)));
        assertTrue(parried(DamageTypes.MOB_ATTACK, zombie, zombie, 1));
    }

    @Test // J3
    void requireWeaponNeedsAttackDamageInMainHand() {
        // With REQUIRE_WEAPON on, an empty hand makes the press do nothing: no swing, no glow, no
        // window. A sword in the main hand then lets it open.
        ParryConfig.REQUIRE_WEAPON.set(true);
        press();
        assertNull(p.swingingArm);
        assertFalse(host.delivered.stream().anyMatch(d -> d instanceof ParryGlowPayload));
        assertFalse(parried(DamageTypes.MOB_ATTACK, zombie, zombie, 1));
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_SWORD));
        press();
        assertTrue(parried(DamageTypes.MOB_ATTACK, zombie, zombie, 1));
    }

    @Test // J4
    void meleeCounterHurtsAndKnocksAttackerAway() {
        press();
        ticks(2); // past the perfect window
        assertTrue(parried(DamageTypes.MOB_ATTACK, zombie, zombie, 6));
        // The counter deals 0.75 of the incoming 6, so the zombie goes from 20 to 15.5, while the
        // player keeps all 20.
        assertEquals(20 - 6 * 0.75f, zombie.getHealth(), 1e-4);
        assertVec(1.5, 0.4, 0, zombie.getDeltaMovement()); // pushed along +x, away from the player
        assertEquals(20, p.getHealth());
    }

    @Test // J4
    void perfectCounterCapIsScaledByPerfectMultiplier() {
        ParryConfig.MELEE_COUNTER_MAX_DAMAGE.set(3.0);
        press();
        assertTrue(parried(DamageTypes.MOB_ATTACK, zombie, zombie, 10)); // 10*0.75*2=15, cap 3*2=6
        assertEquals(14, zombie.getHealth(), 1e-4);
    }

    /**
     * Builds a zombie-owned arrow flying in -x and marked as stuck, spent, aged and shaking, then
     * parries it after delay ticks. The checks prove the result is a new entity appended to the
     * level, with those fields reset, owned by the player and critical, while the original is
     * removed.
     */
    AbstractArrow reflect(double speed, int delay) {
        AbstractArrow old = EntityType.ARROW.create(level);
        old.setOwner(zombie);
        old.setDeltaMovement(-speed, 0, 0);
        old.inGround = old.dealtDamage = true;
        old.life = 50;
        old.shakeTime = 7;
        press();
        ticks(delay);
        // The entity count before the hit locates the new arrow as the one appended at that index.
        int before = level.entities.size();
        assertTrue(parried(DamageTypes.ARROW, old, zombie, 4));
        assertTrue(old.isRemoved());
        assertEquals(before + 1, level.entities.size());
        AbstractArrow a = (AbstractArrow) level.entities.get(before);
        assertNotSame(old, a);
        assertNotEquals(old.getUUID(), a.getUUID());
        assertFalse(a.inGround || a.dealtDamage);
        assertEquals(0, a.life);
        assertEquals(0, a.shakeTime);
        assertSame(p, a.getOwner());
        assertTrue(a.isCritArrow());
        return a;
    }

    @Test // J5
    void arrowsComeBackAsResetCopiesAlongTheLook() {
        // A speed-1 arrow parried in the press tick leaves at 2 along +x, with base damage doubled
        // from 2 to 4.
        AbstractArrow slowPerfect = reflect(1.0, 0);
        assertVec(2.0, 0, 0, slowPerfect.getDeltaMovement());
        assertEquals(2.0 * 2.0, slowPerfect.getBaseDamage(), 1e-9);
        // A speed-3 arrow parried two ticks late leaves at 4.5, one and a half times its speed,
        // and keeps base damage 2.
        AbstractArrow fastLate = reflect(3.0, 2);
        assertVec(4.5, 0, 0, fastLate.getDeltaMovement());
        assertEquals(2.0, fastLate.getBaseDamage(), 1e-9);
    }

    @Test // J5
    void fireballReplacedSnowballRedirectedOtherEntityPushed() {
        LargeFireball old = EntityType.FIREBALL.create(level);
        old.setDeltaMovement(-3.0, 0, 0); // arrows would leave at 4.5
        press();
        // The fireball is replaced by a new one owned by the player, leaving at 2 along +x.
        assertTrue(parried(DamageTypes.FIREBALL, old, zombie, 6));
        assertTrue(old.isRemoved());
        Entity fresh = level.entities.get(level.entities.size() - 1);
        assertInstanceOf(LargeFireball.class, fresh);
        assertNotSame(old, fresh);
        assertSame(p, ((Projectile) fresh).getOwner());
        assertVec(2.0, 0, 0, fresh.getDeltaMovement());

        // A snowball is redirected in place: the same entity, no new one added, the owner
        // switched, the impulse flagged, and a speed of 2 across z turned into 3 along the look.
        Snowball ball = EntityType.SNOWBALL.create(level);
        ball.setDeltaMovement(0, 0, -2.0);
        int before = level.entities.size();
        press();
        assertTrue(parried(DamageTypes.MOB_PROJECTILE, ball, zombie, 1));
        assertFalse(ball.isRemoved());
        assertEquals(before, level.entities.size());
        assertSame(p, ball.getOwner());
        assertTrue(ball.hasImpulse);
        assertVec(3.0, 0, 0, ball.getDeltaMovement());

        press(); // a non-projectile direct entity behind a projectile damage type is pushed, not countered
        assertTrue(parried(DamageTypes.ARROW, zombie, zombie, 6));
        // The zombie is pushed at 1 along +x and takes no counter damage.
        assertVec(1.0, 0, 0, zombie.getDeltaMovement());
        assertEquals(20, zombie.getHealth());
    }

    @Test // J6
    void highFallExplodesAndPerfectLaunch() {
        // A 12-block fall with 8 damage explodes at the player with radius 0.2 + 0.1 × 8 = 1.0. It
        // also launches the player (1 + 0.25 × 8) = 3 along the look and 0.6 up, both doubled for
        // the perfect hit to (6, 1.2, 0).
        p.fallDistance = 12;
        press();
        assertTrue(parried(DamageTypes.FALL, null, null, 8));
        assertEquals(1, level.explosions.size());
        Explosion x = level.explosions.get(0);
        assertSame(p, x.source());
        assertEquals(0.2f + 8 * 0.1f, x.radius(), 1e-5);
        assertEquals(20, p.getHealth());
        assertVec((1 + 8 * 0.25) * 2, 0.6 * 2, 0, p.getDeltaMovement());
        // hurtMarked is vanilla's flag for sending the new motion to the client.
        assertTrue(p.hurtMarked);
    }

    @Test // J6
    void lowFallNoExplosionPlainLaunchAndNoneAtZeroPower() {
        // Parried two ticks late, a 5-block fall with 2 damage makes no explosion and gets the
        // plain launch (1.5, 0.6, 0).
        p.fallDistance = 5;
        press();
        ticks(2);
        assertTrue(parried(DamageTypes.FALL, null, null, 2));
        assertTrue(level.explosions.isEmpty());
        assertVec(1 + 2 * 0.25, 0.6, 0, p.getDeltaMovement());
        p.setDeltaMovement(Vec3.ZERO);
        p.hurtMarked = false;
        // At zero launch power, the motion is left at zero and hurtMarked stays false.
        ParryConfig.FALL_DAMAGE_LAUNCH_POWER.set(0.0);
        press();
        assertTrue(parried(DamageTypes.FALL, null, null, 2));
        assertFalse(p.hurtMarked);
        assertVec(0, 0, 0, p.getDeltaMovement());
    }

    @Test // J6
    void flyIntoWallKeepsTheWindowOpen() {
        // A fly-into-wall parry leaves the window open, so the next melee hit is parried too; the
        // third is not, because the melee parry closed the window.
        press();
        assertTrue(parried(DamageTypes.FLY_INTO_WALL, null, null, 4));
        assertTrue(parried(DamageTypes.MOB_ATTACK, zombie, zombie, 4));
        assertFalse(parried(DamageTypes.MOB_ATTACK, zombie, zombie, 4));
    }

    @Test // J6
    void fallParryOffLetsFallDamageThrough() {
        ParryConfig.ENABLE_FALL_DAMAGE_PARRY.set(false);
        press();
        assertFalse(parried(DamageTypes.FALL, null, null, 4));
        // The 4 damage that gets through takes health from 20 to 16.
        assertEquals(16, p.getHealth());
    }

    @Test // J7
    void fireParrySetsAttackerAlight() {
        press();
        assertTrue(parried(DamageTypes.IN_FIRE, zombie, zombie, 3));
        // A fire parry sets the attacker alight for 100 fire ticks without hurting it.
        assertEquals(100, zombie.getRemainingFireTicks());
        assertEquals(20, zombie.getHealth());
    }

    @Test // J8
    void genericParryExplodesAtThePlayerWithoutBlockDamage() {
        // The explosion must be centred on the player's position, (3, 4, 5), with radius 1.5 for
        // this 10-point hit and interaction NONE, so no blocks are affected.
        p.setPos(3, 4, 5);
        press();
        assertTrue(parried(DamageTypes.GENERIC, null, null, 10));
        assertEquals(1, level.explosions.size());
        Explosion x = level.explosions.get(0);
        assertEquals(Level.ExplosionInteraction.NONE, x.interaction());
        assertVec(3, 4, 5, new Vec3(x.x(), x.y(), x.z()));
        assertEquals(1.5f, x.radius(), 1e-5);
    }

    @Test // J9
    void perfectParryHealsNotifiesClientAndPlaysFeedback() {
        ParryConfig.PARRY_HEAL_AMOUNT.set(4.0);
        p.setHealth(10);
        press();
        assertTrue(parried(DamageTypes.MOB_ATTACK, zombie, zombie, 2));
        // The 2-point hit is cancelled and the heal of 4 lifts health from 10 to 14.
        assertEquals(14, p.getHealth());
        // One more tick delivers the success payload, where true marks a perfect parry; the sounds
        // and 36 dust particles accompany it.
        host.tick();
        assertTrue(host.delivered.contains(new ParrySuccessPayload(true)));
        assertTrue(level.sounds.contains(Parry.PARRY_SUCCESS.get()));
        assertTrue(level.sounds.contains(SoundEvents.SHIELD_BLOCK));
        assertTrue(level.sounds.contains(SoundEvents.AMETHYST_BLOCK_CHIME));
        assertEquals(36, level.particles.stream().filter(o -> o instanceof DustParticleOptions).count());
    }

    @Test // J9
    void lateHitIsParriedButNotPerfectAndChainCounts() {
        CriterionTrigger.Listener<?> chain2 = host.addCriterion(JsonParser.parseString(
                "{\"trigger\":\"parry:parry\",\"conditions\":{\"min_chain\":2}}").getAsJsonObject());
        press();
        // Ticking PERFECT_PARRY_WINDOW_TICKS after the press makes the hit late but still in the
        // window: the success is false, with no particles or chime. One parry also leaves the
        // min_chain 2 criterion unmet until the second.
        ticks(ParryConfig.PERFECT_PARRY_WINDOW_TICKS.get());
        assertTrue(parried(DamageTypes.MOB_ATTACK, zombie, zombie, 2));
        assertTrue(host.delivered.contains(new ParrySuccessPayload(false)));
        assertFalse(host.delivered.contains(new ParrySuccessPayload(true)));
        assertTrue(level.particles.isEmpty());
        assertFalse(level.sounds.contains(SoundEvents.AMETHYST_BLOCK_CHIME));
        assertFalse(chain2.isMet());
        press();
        assertTrue(parried(DamageTypes.MOB_ATTACK, zombie, zombie, 2));
        assertTrue(chain2.isMet());
    }

    @Test // J10
    void harmfulEffectsRefusedUntilNegationTicksPastTheWindow() {
        ParryConfig.DEBUFF_NEGATION_TICKS.set(3);
        press();
        // The window end plus 3 negation ticks is the first game tick at which harmful effects are
        // accepted again; regeneration is accepted at once.
        long end = level.getGameTime() + ParryConfig.PARRY_WINDOW_TICKS.get() + 3;
        assertFalse(p.addEffect(new MobEffectInstance(MobEffects.POISON, 100)));
        assertTrue(p.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 100)));
        while (level.getGameTime() < end - 1) host.tick();
        // One tick before that end the window has already closed, yet poison is still refused; the
        // next tick lets it through.
        assertFalse(parried(DamageTypes.MOB_ATTACK, zombie, zombie, 1)); // window closed
        assertFalse(p.addEffect(new MobEffectInstance(MobEffects.POISON, 100)));
        host.tick();
        assertTrue(p.addEffect(new MobEffectInstance(MobEffects.POISON, 100)));
    }

    @Test // J10
    void debuffNegationOffAppliesHarmfulEffects() {
        ParryConfig.PARRY_NEGATES_DEBUFFS.set(false);
        press();
        // With negation off, poison is accepted even while the window is open.
        assertTrue(p.addEffect(new MobEffectInstance(MobEffects.POISON, 100)));
    }

    @Test // J20
    void logoutClearsThePlayersState() {
        press();
        host.logout();
        // After logout the same player's window and effect block are gone.
        assertFalse(parried(DamageTypes.MOB_ATTACK, zombie, zombie, 1));
        assertTrue(p.addEffect(new MobEffectInstance(MobEffects.POISON, 100)));
    }

    @Test // J20
    void serverStopClearsEveryonesState() {
        UUID other = UUID.randomUUID();
        press();
        long t = level.getGameTime();
        // A second window is opened directly in ParryState under a random id, so the server stop
        // must clear players beyond the one who pressed.
        ParryState.tryStartParry(other, t, 0, 0);
        host.stopServer();
        assertFalse(parried(DamageTypes.MOB_ATTACK, zombie, zombie, 1));
        assertFalse(ParryState.isParrying(other, t));
    }
}
