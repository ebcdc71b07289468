// Stand-in for Minecraft 1.21.1 (Mojang), which no registry serves here: only what the parry mod, its host and tests call.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    public static int clamp(int value, int min, int max) { return Math.min(Math.max(value, min), max); }

    public static float clamp(float value, float min, float max) { return Math.min(Math.max(value, min), max); }

    /**
     * Exact Math.sin here, unlike Minecraft, which reads a precomputed table of sine values.
     */
    public static float sin(float radians) { return (float) Math.sin(radians); }

    /** HSV (each 0..1) to 0xRRGGBB. */
    public static int hsvToRgb(float hue, float saturation, float value) {
        float h = (hue - (float) Math.floor(hue)) * 6f;
        int sector = (int) h % 6;
        float f = h - (int) h;
        float p = value * (1f - saturation);
        float q = value * (1f - f * saturation);
        float t = value * (1f - (1f - f) * saturation);
        float[] rgb = switch (sector) {
            case 0 -> new float[] {value, t, p};
            case 1 -> new float[] {q, value, p};
            case 2 -> new float[] {p, value, t};
            case 3 -> new float[] {p, q, value};
            case 4 -> new float[] {t, p, value};
            default -> new float[] {value, p, q};
        };
        return clamp((int) (rgb[0] * 255f), 0, 255) << 16 | clamp((int) (rgb[1] * 255f), 0, 255) << 8
                | clamp((int) (rgb[2] * 255f), 0, 255);
    }
}
