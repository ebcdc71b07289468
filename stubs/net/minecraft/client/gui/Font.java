// Stand-in for Minecraft 1.21.1 (Mojang), which no registry serves here: only what the parry mod, its host and tests call.
package net.minecraft.client.gui;

/** A fixed-width font: 6 GUI pixels a character, 9 a line. */
public class Font {
    public final int lineHeight = 9;

    public int width(String text) { return text.length() * 6; }
}
