// Stand-in for Minecraft 1.21.1 (Mojang), which no registry serves here: only what the parry mod, its host and tests call.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

/** Render state the game would hand to GL; kept plain. */
public final class RenderSystem {
    private RenderSystem() {}

    private static final int[] SHADER_TEXTURES = new int[12];

    public static void setShaderTexture(int unit, int texture) { SHADER_TEXTURES[unit] = texture; }

    public static int getShaderTexture(int unit) { return SHADER_TEXTURES[unit]; }

    public static void setShader(Supplier<?> shader) {
    }

    public static void disableDepthTest() {
    }

    public static void enableDepthTest() {
    }

    public static void disableBlend() {
    }
}
