// Stand-in for Minecraft 1.21.1 (Mojang), which no registry serves here: only what the parry mod, its host and tests call.
package net.minecraft.network.chat;

/** Chat text: a literal or a translation key, with a style and appended siblings. */
public interface Component {
    static MutableComponent literal(String text) { return new MutableComponent(text); }

    /** Untranslated here: its string is the key itself. */
    static MutableComponent translatable(String key) { return new MutableComponent(key); }

    /** Its own text followed by each sibling's string. */
    String getString();
}
