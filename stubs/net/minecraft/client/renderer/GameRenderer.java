// Stand-in for Minecraft 1.21.1 (Mojang), which no registry serves here: only what the parry mod, its host and tests call.
package net.minecraft.client.renderer;

public class GameRenderer {
    /** The position-and-texture shader, named only: nothing is compiled here. */
    public static String getPositionTexShader() { return "position_tex"; }
}
