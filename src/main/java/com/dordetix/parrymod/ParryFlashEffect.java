/*
 * Draws a screen flash over the GUI after a parry. trigger records the start time and whether the
 * parry was perfect; render, called each frame with the scaled screen size, draws a fading white
 * fill and two expanding dash rings until the configured duration passes. The rings finish at 91%
 * of that duration and use ParryRainbow colours for perfect parries when enabled. All state is
 * static, so a new trigger restarts any flash in progress.
 */
package com.dordetix.parrymod;

import com.mojang.math.Axis;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;

public final class ParryFlashEffect {

    /**
     * Depth offset that lifts the flash in front of GUI content drawn at lower z.
     */
    private static final int Z_FLASH = 200;

    private static final float PEAK_ALPHA = 0.85f;
    private static final float RING_SHARE = 0.91f;
    private static final int RING = 0xFFC24A;
    private static final int WHITE = 0xFFFFFF;

    private ParryFlashEffect() {}

    /**
     * Zero means no flash has ever been triggered.
     */
    private static long flashStartMs = 0L;
    private static boolean perfect   = false;

    public static void trigger(boolean wasPerfect) {
        flashStartMs = System.currentTimeMillis();
        perfect = wasPerfect;
    }

    public static void render(GuiGraphics g, int sw, int sh) {
        if (flashStartMs == 0L) return;
        long durationMs = ParryConfig.FLASH_DURATION_MS.get();
        long elapsed = System.currentTimeMillis() - flashStartMs;
        // The start time is left in place; an expired flash just stops drawing.
        if (elapsed >= durationMs) return;
        float intensity = ParryConfig.FLASH_INTENSITY.get().floatValue();
        if (intensity <= 0f) return;

        g.pose().pushPose();
        g.pose().translate(0, 0, Z_FLASH);

        // rainbow rings only for perfect parries when enabled
        boolean rainbow = perfect && ParryRainbow.enabled();
        float progress = elapsed / (float) durationMs;
        // Linear fade: 100 ms into a 400 ms flash at intensity 1 gives 0.75 × 0.85 ≈ 0.64.
        float alpha = (1f - progress) * PEAK_ALPHA * intensity;
        g.fill(0, 0, sw, sh, ParryHud.argb(WHITE, alpha));

        // Example: 400 ms gives rings lasting 364 ms; the floor of 1 keeps tiny durations from
        // dividing by zero.
        long ringMs = Math.max(1, (long) (durationMs * RING_SHARE));
        if (elapsed < ringMs) {
            float t = elapsed / (float) ringMs;
            // a smaller, faster, dimmer inner ring plus the main outer ring
            ringPass(g, sw / 2, sh / 2,
                    Mth.clamp(t * 1.45f, 0f, 1f), intensity * 0.55f, 5f, 34f, rainbow);
            ringPass(g, sw / 2, sh / 2, t, intensity, 8f, 58f, rainbow);
        }

        g.pose().popPose();
        // Flushes so the fills are drawn now, at this depth.
        g.flush();
    }

    // one shockwave: short dashes laid round a circle heading outward
    // ease out so they rush hard up top and settle as they fade rainbow paints each dash gradient
    private static void ringPass(GuiGraphics g, int cx, int cy, float t, float a,
                                 float startRadius, float endRadius, boolean rainbow) {
        // Skips rings that are finished or too faint to see.
        if (a <= 0.01f || t >= 1f) return;
        float inv = 1f - t;
        // Cubic ease-out: at t = 0.5 the radius is 87.5% of the way out while fade is 0.25.
        float ease = 1f - inv * inv * inv;
        float radius = startRadius + ease * (endRadius - startRadius);
        float fade = inv * inv;
        int color = ParryHud.argb(RING, a * fade * 0.9f);
        // Nothing to draw once the alpha byte rounds to zero.
        if ((color >>> 24) == 0) return;
        long now = rainbow ? System.currentTimeMillis() : 0L;

        final int SEGMENTS = 44;
        // a healthy stroke along the curve so it reads as a band of light
        float segLen = Math.max(2f, (float) (2 * Math.PI * radius / SEGMENTS) * 0.9f);
        float thick = 0.8f + 2.6f * fade;
        for (int i = 0; i < SEGMENTS; i++) {
            g.pose().pushPose();
            g.pose().translate(cx, cy, 0);
            g.pose().mulPose(Axis.ZP.rotationDegrees(i * 360f / SEGMENTS));
            // Rotating about the centre, then shifting out by radius minus half the thickness,
            // centres each dash's width on the circle before the unit square is scaled to thick by
            // segLen.
            g.pose().translate(radius - thick / 2f, -segLen / 2f, 0);
            g.pose().scale(thick, segLen, 1f);
            // In rainbow mode each dash's colour comes from its position round the ring and the
            // current time.
            g.fill(0, 0, 1, 1, rainbow
                    ? ParryRainbow.argb(now, i / (float) SEGMENTS, a * fade * 0.95f) : color);
            g.pose().popPose();
        }
    }
}
