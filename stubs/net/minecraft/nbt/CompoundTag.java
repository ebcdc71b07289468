// Stand-in for Minecraft 1.21.1 (Mojang), which no registry serves here: only what the parry mod, its host and tests call.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Values keep their Java types, so a getter gives 0 for a number stored as another type, unlike
 * Minecraft, which converts any numeric tag.
 */
public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public void putBoolean(String key, boolean value) { values.put(key, value); }

    public void putShort(String key, short value) { values.put(key, value); }

    public void putDouble(String key, double value) { values.put(key, value); }

    public void putUUID(String key, UUID value) { values.put(key, value); }

    public boolean getBoolean(String key) { return values.get(key) instanceof Boolean b && b; }

    public short getShort(String key) { return values.get(key) instanceof Short s ? s : 0; }

    public double getDouble(String key) { return values.get(key) instanceof Double d ? d : 0.0; }

    public boolean hasUUID(String key) { return values.get(key) instanceof UUID; }

    public UUID getUUID(String key) { return (UUID) values.get(key); }

    public boolean contains(String key) { return values.containsKey(key); }

    public void remove(String key) { values.remove(key); }
}
