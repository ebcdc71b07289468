package com.dordetix.parrymod;

import net.minecraft.util.Mth;

/** A shared rainbow ramp, used for perfect parries (e.g. by {@link ParryHud}) so they shift together.
 *  Gated by {@code ENABLE_RAINBOW_EFFECTS}. */
public final class ParryRainbow {
    private ParryRainbow() {}

    private static final float CYCLE_MS = 900f;   // time for a full trip around the hue wheel

    public static boolean enabled() { return ParryConfig.ENABLE_RAINBOW_EFFECTS.get(); }

    /** {@code 0xRRGGBB} rainbow colour (alpha bits zero) for the given wall-clock {@code nowMs} and a
     *  {@code phase} offset in [0..1) (lets different bars sample different stops). */
    public static int rgb(long nowMs, float phase) {
        // The hue cycles once per 900 ms. At 450 ms with phase 0.25 the hue is 0.75; % 1 wraps
        // sums past 1.
        float hue = ((nowMs % (long) CYCLE_MS) / CYCLE_MS + phase) % 1f;
        // The mask clears the alpha byte so argb can OR in its own.
        return Mth.hsvToRgb(hue, 0.85f, 1f) & 0x00FFFFFF;
    }

    /** {@code 0xAARRGGBB} rainbow colour at the given {@code alpha} (0..1). */
    public static int argb(long nowMs, float phase, float alpha) {
        // This uses the same round-to-nearest and clamp as ParryHud.argb, so the two alphas match.
        int a = Mth.clamp((int) (alpha * 255f + 0.5f), 0, 255);
        return (a << 24) | rgb(nowMs, phase);
    }
}
