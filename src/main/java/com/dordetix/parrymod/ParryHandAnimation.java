package com.dordetix.parrymod;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.dordetix.parrymod.client.ParryArmHook;
import com.dordetix.parrymod.client.ParryArmHooks;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;

/**
 * Computes the first-person hand-swipe transform driven by the parry animation, and starts the
 * matching swipe / impact clips on the parry-arm renderer.
 *
 * <p>The swipe is a single motion advanced by {@linkplain #begin(long) elapsed time}: it rises into
 * the full pose and then eases back to rest. On a successful parry a separate short
 * {@linkplain #onSuccess() kick} plays on top.</p>
 */
public final class ParryHandAnimation {
    private ParryHandAnimation() {}

    /** Length (ms) of the first-person swipe. */
    private static final long ANIM_MS = 380L;
    /** Fraction of the swipe spent rising into the full pose before easing back to rest. */
    private static final float THRUST = 0.32f;
    /** Length (ms) of the kick played on success. */
    private static final long KICK_MS = 170L;

    // Translation at the peak of the swipe (scaled by the swipe progress).
    private static final float MOVE_X = -0.20f;  // lateral shift, mirrored per arm
    private static final float MOVE_Y =  0.07f;  // vertical rise
    private static final float MOVE_Z = -0.38f;  // push away from the viewer
    private static final float KICK_Z = -0.12f;  // extra push on a successful parry (scaled by the kick)

    // Rotation (degrees) at the peak of the swipe (scaled by the swipe progress).
    private static final float ROT_PITCH = -52.0f;
    private static final float ROT_YAW   =  34.0f;  // mirrored per arm
    private static final float ROT_ROLL  = -26.0f;  // mirrored per arm

    /**
     * Both clocks hold currentTimeMillis stamps, so 0 is free to mean "never started".
     */
    private static long startMs      = 0L;   // swipe clock (0 = inactive)
    private static long successMs    = 0L;   // success kick clock (0 = inactive)

    /** Fallback swipe length (ms) when the renderer does not report one. */
    private static final long FALLBACK_SWIPE_MS  = 360L;
    /** Fallback impact length (ms) when the renderer does not report one. */
    private static final long FALLBACK_IMPACT_MS = 440L;

    private static long animEndMs    = 0L;

    /**
     * Begins a fresh swipe. Pass the current {@link System#currentTimeMillis()} as {@code now}.
     * The animation counts as playing until the renderer's swipe clip ends.
     */
    public static void begin(long now) {
        startMs = now;
        // The swipe length comes from the renderer's clip, falling back to FALLBACK_SWIPE_MS.
        ParryArmHook arm = ParryArmHooks.get();
        // This end comes from the renderer's clip, not ANIM_MS. isPlaying can therefore differ
        // from the window in which swipe() is non-zero (380 ms vs the 360 ms fallback).
        animEndMs = now + arm.animationLengthMs(ParryArmHook.ANIM_SWIPE, FALLBACK_SWIPE_MS);
        arm.triggerSwipe();
    }

    /**
     * Same as begin: it starts the swipe clock and triggers the renderer clip.
     */
    public static void beginPreview(long now) {
        begin(now); // preview uses the same path as the real swipe
    }

    /**
     * Fires the success kick and the renderer's impact clip; the animation counts as playing
     * until the impact clip ends.
     */
    public static void onSuccess() {
        long now = System.currentTimeMillis();
        successMs = now;

        ParryArmHook arm = ParryArmHooks.get();
        // This replaces the swipe's end outright, even when the swipe would have ended later.
        animEndMs = now + arm.animationLengthMs(ParryArmHook.ANIM_IMPACT, FALLBACK_IMPACT_MS);
        arm.triggerImpact();
    }

    /**
     * Returns whether the swipe or impact clip is still playing.
     */
    public static boolean isPlaying(long now) {
        return now < animEndMs;
    }

    /**
     * Applies the hand animation to {@code pose} for the given player's {@code hand}.
     */
    public static void apply(PoseStack pose, Player player, InteractionHand hand) {
        long now = System.currentTimeMillis();
        // Both factors are 0 outside their windows. The return below then leaves the pose
        // untouched.
        float p    = swipe(now);                      // 0 → 1 → 0 over the swipe
        float kick = decay(successMs, now, KICK_MS);  // 1 → 0 (success kick)

        // Outside any animation window — nothing to apply.
        if (p <= 0f && kick <= 0f) return;

        // Side-aware: mirror the motion for whichever side this hand is on.
        HumanoidArm arm = hand == InteractionHand.MAIN_HAND
                ? player.getMainArm() : player.getMainArm().getOpposite();
        // The left hand gets -1, which mirrors the X shift, yaw and roll but not the rise, push or
        // pitch.
        int side = arm == HumanoidArm.RIGHT ? 1 : -1;

        // ── Translation ──
        // MOVE_* scale with the swipe; KICK_Z scales with the success kick. The components add.
        pose.translate(
                side * MOVE_X * p,
                MOVE_Y * p,
                MOVE_Z * p + KICK_Z * kick
        );

        // ── Rotation ── pitch, then yaw and roll mirrored by `side`, all scaled by the swipe.
        pose.mulPose(Axis.XP.rotationDegrees(ROT_PITCH * p));
        // Rotations apply after the translation, so they pivot about the moved origin. Pitch, yaw
        // and roll do not commute, so reordering them changes the pose.
        pose.mulPose(Axis.YP.rotationDegrees(side * ROT_YAW * p));
        pose.mulPose(Axis.ZP.rotationDegrees(side * ROT_ROLL * p));
    }

    /**
     * Swipe progress in [0..1] over {@link #ANIM_MS}; 0 when no swipe is active.
     *
     * <ul>
     *   <li><b>Rise</b> ({@code t < THRUST}): ease-out cubic from 0 to 1.</li>
     *   <li><b>Return</b> ({@code t ≥ THRUST}): smoothstep back from 1 to 0 over the rest of the swipe.</li>
     * </ul>
     */
    private static float swipe(long now) {
        if (startMs <= 0) return 0f;
        // For example, 60.8 ms in gives t = 0.16. That is half of the rise, so u = 0.5 and the
        // result is 1 - 0.125 = 0.875.
        float t = (now - startMs) / (float) ANIM_MS;  // 0 → 1 over the swipe
        // Past the end this returns 0, so the hand rests without needing startMs cleared.
        if (t < 0f || t >= 1f) return 0f;
        // The rise ends at exactly 1 and the return starts at 1, so the motion is continuous at
        // THRUST.
        if (t < THRUST) {
            float u = t / THRUST;
            float inv = 1f - u;
            return 1f - inv * inv * inv;
        }
        // At t = 0.66, u = 0.34 / 0.68 = 0.5, and smoothstep(0.5) = 0.5 gives 0.5.
        float u = (t - THRUST) / (1f - THRUST);
        return 1f - u * u * (3f - 2f * u);
    }

    /** Shared decay helper: linear 1 → 0 over {@code durationMs} after {@code start}. */
    private static float decay(long start, long now, long durationMs) {
        if (start <= 0) return 0f;
        long since = now - start;
        if (since < 0 || since >= durationMs) return 0f;
        // Halfway through the 170 ms kick (85 ms) this returns 0.5.
        return 1f - (float) since / durationMs;
    }
}
