/*
 * Runs the client-side parry features against a started GameHost: the key press and its payload,
 * cooldown, the HUD gauge and its words, success pop, flash and rainbow colours, the freeze-frame
 * snapshot, player glow, first-person hand sweeps, the arm model with its preview loop, and logout
 * cleanup. Each test starts a fresh host and then waits for any cooldown left by an earlier test,
 * since that timer survives the restart. press queues a click on R and ticks once. parry adds a
 * zombie hit in that same tick and a second tick that brings the success back. Assertions read
 * delivered payloads, hand events and the recorded GUI fills, and timing checks sleep on
 * wall-clock milliseconds.
 */
package com.dordetix.parrymod;

import static org.junit.jupiter.api.Assertions.*;

import com.dordetix.parrymod.ParryNetwork.TriggerParryPayload;
import com.dordetix.parrymod.client.*;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferUploader;
import java.util.List;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.*;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.GameHost;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import org.joml.Matrix4f;
import org.junit.jupiter.api.*;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL11;

/** Client jobs J2, J12-J18 and the client half of J20, through the host. */
class ParryClientJobsTest {
    GameHost host;

    @BeforeEach
    void start() {
        host = GameHost.start(Dist.CLIENT, true);
        while (!ParryHud.isReady(now())) sleep(10); // a cooldown left by an earlier test
    }

    static long now() { return System.currentTimeMillis(); }

    /**
     * An interrupt is rethrown unchecked so the timing helpers need no throws clause.
     */
    static void sleep(long ms) {
        try { Thread.sleep(ms); } catch (InterruptedException e) { throw new IllegalStateException(e); }
    }

    /**
     * The click does nothing until the tick, which is where the client reads the key and sends the
     * trigger.
     */
    void press() { KeyMapping.click(GLFW.GLFW_KEY_R); host.tick(); }

    /** Press, a zombie's hit in the same game tick (perfect unless disabled), the client runs the success. */
    void parry() {
        press();
        var zombie = EntityType.ZOMBIE.create(host.serverLevel);
        // This assertion fails unless the hit was cancelled, so every caller can rely on the
        // window having caught it; the tick after it carries the success to the client.
        assertFalse(host.serverPlayer.hurt(new DamageSource(DamageTypes.MOB_ATTACK, zombie, zombie), 4f));
        host.tick();
    }

    /**
     * Glow and success payloads land in delivered as well, so the list is filtered to trigger
     * payloads only.
     */
    List<?> triggers() { return host.delivered.stream().filter(TriggerParryPayload.class::isInstance).toList(); }

    /**
     * In JOML, m30 and m32 are the x and z translation of the pose, which the hand tests compare.
     */
    Matrix4f hand(int i) { return host.hands.get(i).getPoseStack().last().pose(); }

    /** Distinct colours among fills of a size; flash ring dashes are 1x1, perfect bar stripes 2x5. */
    static long colours(GuiGraphics g, int w, int h) {
        // Fills are matched by exact width and height, and alpha is masked off, so a colour shared
        // by several fills counts once.
        return g.fills.stream().filter(f -> f.x1() - f.x0() == w && f.y1() - f.y0() == h)
                .map(f -> f.colorTop() & 0xFFFFFF).distinct().count();
    }

    static boolean drawn(GuiGraphics g, int rgb, int w) {
        // A fill matches only if it is visible (alpha above zero) and has the given RGB; a width
        // of 0 accepts any width.
        return g.fills.stream().anyMatch(f -> (f.colorTop() & 0xFFFFFF) == rgb && f.colorTop() >>> 24 > 0
                && (w == 0 || f.x1() - f.x0() == w));
    }

    static String clip() {
        var a = ParryArmAnimatable.INSTANCE;
        // This reads the animation last triggered on the arm's controller, which tells whether the
        // swipe or the impact clip started.
        return a.getAnimatableInstanceCache().getManagerForId(ParryArmRenderer.get().getInstanceId(a))
                .getAnimationControllers().get(ParryArmAnimatable.CONTROLLER).getTriggeredAnimName();
    }

    @Test // J2, J13 PARRY
    void pressOpensWindowSwipesAndSendsInput() {
        // Forward plus right held gives the (1, -1) pair the trigger payload must carry, so the
        // payload records the movement held at the press.
        host.player.input.up = true;
        host.player.input.right = true;
        press();
        assertEquals(List.of(new TriggerParryPayload(1f, -1f)), triggers());
        assertFalse(ParryHud.isReady(now()));
        assertTrue(ParryHandAnimation.isPlaying(now()));
        assertEquals("swipe", clip());
        // The HUD is timed by wall clock, so a short wait lets the open window's PARRY word be
        // drawn.
        sleep(80);
        assertEquals(List.of("PARRY"), host.frame().strings());
    }

    @Test // J2
    void pressDuringCooldownIsDenied() {
        // A 1-tick window with a 4-tick cooldown puts the second press, one tick later, inside the
        // cooldown, so only one trigger is sent.
        ParryConfig.PARRY_WINDOW_TICKS.set(1);
        ParryConfig.PARRY_COOLDOWN_TICKS.set(4);
        press();
        press();
        assertEquals(1, triggers().size());
        sleep(60);
        assertTrue(drawn(host.frame(), 0xFF5555, 0)); // red wash
    }

    @Test // J2
    void pressWithScreenOpenOrNoPlayerIsDropped() {
        // An open screen, then a missing player, must each drop the press without sending or
        // starting the cooldown. The extra tick gives any queued press a chance to go out.
        host.minecraft.screen = new ConfigurationScreen(host.containers.get("parry"), null);
        press();
        host.minecraft.screen = null;
        var player = host.minecraft.player;
        host.minecraft.player = null;
        press();
        host.minecraft.player = player;
        host.tick();
        assertEquals(0, triggers().size());
        assertTrue(ParryHud.isReady(now()));
    }

    @Test // J12
    void successPopsHudEndsCooldownAndFreezes() {
        // With perfect parry off, the hit is a plain parry, which ends the cooldown at once, plays
        // the impact clip and starts the freeze frame.
        ParryConfig.ENABLE_PERFECT_PARRY.set(false);
        long t0 = now();
        parry();
        assertTrue(ParryHud.isReady(now())); // chain mode
        assertEquals("impact", clip());
        assertTrue(ParryHandAnimation.isPlaying(t0 + 450)); // impact (440 ms) outlasts the swipe (359)
        GuiGraphics g = host.frame();
        assertTrue(ParryFreezeEffect.isActive()); // captured by that frame
        assertTrue(drawn(g, 0xFFFFFF, 56)); // pop over the bar
        assertTrue(drawn(g, 0xFFC24A, 0)); // flash rings
        assertEquals(List.of("READY"), g.strings()); // window snapped shut
    }

    @Test // J13
    void gaugeShowsCooldownThenReady() {
        // Window 1 tick and cooldown 6 ticks (300 ms at 20 ticks a second). At 120 ms the gauge
        // shows without a word; by 420 ms it reads READY.
        ParryConfig.PARRY_WINDOW_TICKS.set(1);
        ParryConfig.PARRY_COOLDOWN_TICKS.set(6);
        press();
        sleep(120);
        GuiGraphics g = host.frame();
        assertTrue(drawn(g, 0xA3B4C8, 0));
        assertEquals(List.of(), g.strings());
        sleep(300);
        assertEquals(List.of("READY"), host.frame().strings());
    }

    @Test // J13
    void perfectParryIsRainbowUnlessDisabled() {
        parry();
        GuiGraphics g = host.frame();
        assertEquals(List.of("PERFECT"), g.strings());
        // More than ten colours at both sizes shows the bar stripes and ring dashes cycling hues.
        // With rainbow off, the stripes and the PERFECT word go, and the rings keep a single
        // colour.
        assertTrue(colours(g, 2, 5) > 10 && colours(g, 1, 1) > 10);
        ParryConfig.ENABLE_RAINBOW_EFFECTS.set(false);
        g = host.frame();
        assertFalse(g.strings().contains("PERFECT"));
        assertTrue(colours(g, 2, 5) == 0 && colours(g, 1, 1) == 1);
    }

    @Test // J13
    void overlayHiddenOrToggledOff() {
        // A 2 s flash outlasts every toggle below, all made after the 200 ms freeze frame has
        // ended.
        ParryConfig.FLASH_DURATION_MS.set(2000);
        parry();
        host.frame();
        sleep(220); // freeze frame over
        host.minecraft.options.hideGui = true;
        // Both hideGui and an open screen must suppress the whole overlay.
        assertTrue(host.frame().fills.isEmpty());
        host.minecraft.options.hideGui = false;
        host.minecraft.screen = new ConfigurationScreen(host.containers.get("parry"), null);
        assertTrue(host.frame().fills.isEmpty());
        host.minecraft.screen = null;
        ParryConfig.ENABLE_PARRY_FLASH.set(false);
        GuiGraphics g = host.frame();
        assertFalse(g.fills.isEmpty()); // the gauge
        // 427 is the GUI-scaled screen width, so a white fill that wide is the full-screen flash.
        assertFalse(drawn(g, 0xFFFFFF, 427));
        ParryConfig.ENABLE_PARRY_HUD.set(false);
        g = host.frame();
        assertTrue(g.fills.isEmpty() && g.strings().isEmpty());
        ParryConfig.ENABLE_PARRY_FLASH.set(true);
        assertTrue(drawn(host.frame(), 0xFFFFFF, 427));
    }

    @Test // J14
    void freezeFrameDrawnUnderFadingOverlayFor200ms() {
        // With the flash off, the only full-width white fill is the overlay fading over the freeze
        // frame.
        ParryConfig.ENABLE_PARRY_FLASH.set(false);
        parry();
        // Clearing the last upload first proves this frame itself drew the snapshot quad.
        BufferUploader.lastDrawn = null;
        GuiGraphics g = host.frame();
        assertNotNull(BufferUploader.lastDrawn);
        // the shader applies the GUI projection, so the snapshot must span the GUI-scaled screen
        var xs = BufferUploader.lastDrawn.positions().stream().mapToDouble(p -> p.x).summaryStatistics();
        var ys = BufferUploader.lastDrawn.positions().stream().mapToDouble(p -> p.y).summaryStatistics();
        assertEquals(List.of(0.0, 427.0, 0.0, 240.0), List.of(xs.getMin(), xs.getMax(), ys.getMin(), ys.getMax()));
        // The snapshot texture keeps the window's pixel width, 854, which is twice the 427 GUI
        // width.
        int tex = RenderSystem.getShaderTexture(0);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, tex);
        assertEquals(854, GL11.glGetTexLevelParameteri(GL11.GL_TEXTURE_2D, 0, GL11.GL_TEXTURE_WIDTH));
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);
        // The overlay's starting alpha; 60 ms later it must be lower, which shows the fade.
        int a0 = g.fills.get(0).colorTop() >>> 24;
        sleep(60);
        g = host.frame();
        assertEquals(0xFFFFFF, g.fills.get(0).colorTop() & 0xFFFFFF);
        assertTrue(a0 > (g.fills.get(0).colorTop() >>> 24));
        // Past 200 ms, neither the overlay nor the snapshot quad is drawn, and the snapshot
        // texture has been deleted.
        sleep(150);
        BufferUploader.lastDrawn = null;
        assertFalse(drawn(host.frame(), 0xFFFFFF, 427));
        assertNull(BufferUploader.lastDrawn);
        assertFalse(GL11.glIsTexture(tex));
    }

    @Test // J15
    void glowDrawnFadingOnlyWhenEnabledAndVisible() {
        press();
        host.tick(); // the glow payload reaches the client
        PlayerModel<?> model = host.playerRenderers.get(PlayerSkin.Model.WIDE).getModel();
        host.frame();
        int alpha = model.lastColor >>> 24;
        // renders counts glow layer draws; exactly one draw, with nonzero alpha, follows the glow
        // payload.
        assertTrue(model.renders == 1 && alpha > 0);
        ParryConfig.ENABLE_PARRY_GLOW.set(false);
        host.frame();
        ParryConfig.ENABLE_PARRY_GLOW.set(true);
        host.player.setInvisible(true);
        // Neither the disabled glow nor the invisible player may add a draw, so renders must stay
        // at 1 across both frames.
        host.frame();
        assertEquals(1, model.renders);
        host.player.setInvisible(false);
        sleep(100);
        host.frame();
        // The second draw, 100 ms later, is fainter, so the glow fades over time.
        assertTrue(model.renders == 2 && model.lastColor >>> 24 < alpha);
    }

    @Test // J16
    void handSweepMirroredOnOffHandAndKickOnSuccess() {
        ParryConfig.ENABLE_HAND_ANIMATION.set(true);
        press();
        sleep(110); // near the peak, where the swipe barely moves
        host.frame();
        // The main hand is moved more than 0.1 toward -x, and the off hand is mirrored to the same
        // distance on the other side.
        assertTrue(hand(0).m30() < -0.1f);
        assertEquals(-hand(0).m30(), hand(1).m30(), 0.01f);
        sleep(350); // swipe over; the hit lands in the same game tick
        var zombie = EntityType.ZOMBIE.create(host.serverLevel);
        host.serverPlayer.hurt(new DamageSource(DamageTypes.MOB_ATTACK, zombie, zombie), 4f);
        host.tick();
        host.frame();
        assertTrue(hand(0).m30() == 0f && hand(0).m32() < 0f); // kick only
        ParryConfig.ENABLE_HAND_ANIMATION.set(false);
        host.frame();
        // With the hand animation off, the pose is left as identity.
        assertEquals(new Matrix4f(), hand(0));
    }

    @Test // J17
    void armModelReplacesEmptyMainHandDuringSwing() {
        // The arm replaces only an empty main hand during a swing; the off-hand event stays
        // uncancelled here.
        ParryConfig.ENABLE_PARRY_ARM_MODEL.set(true);
        ParryArmRenderer arm = ParryArmRenderer.get();
        int count = arm.renderCount;
        press();
        host.frame();
        assertTrue(host.hands.get(0).isCanceled());
        assertFalse(host.hands.get(1).isCanceled());
        assertEquals(count + 1, arm.renderCount);
        // The arm is drawn with the player's own skin texture in a translucent render type.
        assertEquals(RenderType.entityTranslucent(host.player.getSkin().texture()), arm.lastRenderType);
        assertEquals("parry:geo/parry_arm.geo.json", arm.lastModelResource.toString());
        float x = arm.lastPose.m30();
        ParryConfig.ARM_POS_X.set(0.95);
        host.player.setSkin(new PlayerSkin(host.player.getSkin().texture(), PlayerSkin.Model.SLIM));
        host.frame();
        // After ARM_POS_X is raised to 0.95 and the skin switched to slim, the pose x must end
        // exactly 0.5 higher, and the slim geometry is chosen.
        assertEquals(x + 0.5f, arm.lastPose.m30(), 1e-4f);
        assertEquals("parry:geo/parry_arm_slim.geo.json", arm.lastModelResource.toString());
        host.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_SWORD));
        host.frame();
        // A held sword keeps the vanilla hand, even mid-swing.
        assertFalse(host.hands.get(0).isCanceled());
        host.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        sleep(400);
        host.frame();
        assertFalse(host.hands.get(0).isCanceled());
        // After 400 ms the swing is over and the vanilla hand returns. renderCount rose by two,
        // from the wide and the slim frames only.
        assertEquals(count + 2, arm.renderCount);
        // With the hook available, lengths come from the animations, 359 and 440 ms, and the
        // fallback argument 1 is ignored.
        assertEquals(359, ParryArmHooks.get().animationLengthMs(ParryArmHook.ANIM_SWIPE, 1));
        assertEquals(440, ParryArmHooks.get().animationLengthMs(ParryArmHook.ANIM_IMPACT, 1));
    }

    @Test // J18
    void previewLoopReplaysSwingWithoutPayload() {
        // The preview loop restarts the swing on a plain client tick, without a key press, a
        // trigger payload or a cooldown.
        ParryConfig.ARM_PREVIEW_LOOP.set(true);
        sleep(500); // any earlier swing has ended
        assertFalse(ParryHandAnimation.isPlaying(now()));
        host.tick();
        assertTrue(ParryHandAnimation.isPlaying(now()));
        assertEquals(0, triggers().size());
        assertTrue(ParryHud.isReady(now()));
    }

    @Test // J20 (client)
    void logoutClearsGlows() {
        press();
        host.tick();
        // The glow is tracked by entity id, and logout must clear it.
        assertTrue(ParryGlowTracker.isGlowing(host.player.getId()));
        host.logout();
        assertFalse(ParryGlowTracker.isGlowing(host.player.getId()));
    }
}
