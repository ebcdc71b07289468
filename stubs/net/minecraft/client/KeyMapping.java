// Stand-in for Minecraft 1.21.1 (Mojang), which no registry serves here: only what the parry mod, its host and tests call.
package net.minecraft.client;

import java.util.HashMap;
import java.util.Map;

/** A named key; presses queue up until the game consumes them. */
public class KeyMapping {
    /** Registered mappings by key code. */
    public static final Map<Integer, KeyMapping> BY_KEY = new HashMap<>();

    private final String name;
    private final int key;
    private final String category;
    private int clickCount;

    public KeyMapping(String name, int key, String category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    public String getName() { return name; }

    public int getKey() { return key; }

    /** A press of the key: queued on the registered mapping for it. */
    public static void click(int key) {
        KeyMapping mapping = BY_KEY.get(key);
        if (mapping != null) mapping.clickCount++;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
