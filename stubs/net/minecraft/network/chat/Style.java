// Stand-in for Minecraft 1.21.1 (Mojang), which no registry serves here: only what the parry mod, its host and tests call.
package net.minecraft.network.chat;

/** An immutable text style; only the colour is kept. */
public final class Style {
    public static final Style EMPTY = new Style(null);

    private final Integer color;

    private Style(Integer color) { this.color = color; }

    public Style withColor(int rgb) { return new Style(rgb); }
}
