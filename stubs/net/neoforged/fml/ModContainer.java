// Stand-in for NeoForge's mod loader FML (net.neoforged.fml), which no registry serves here: only what the parry mod, its host and tests call.
package net.neoforged.fml;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

/** One loaded mod: its id, the configs and the extension points it registered. */
public class ModContainer {
    private final String modId;
    private final Map<ModConfig.Type, ModConfigSpec> configs = new EnumMap<>(ModConfig.Type.class);
    private final Map<Class<?>, Object> extensionPoints = new HashMap<>();

    public ModContainer(String modId) { this.modId = modId; }

    public String getModId() { return modId; }

    /** Registers and loads the config; with no file on disk, loading gives every value its default. */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        spec.resetToDefaults();
        configs.put(type, spec);
    }

    public Map<ModConfig.Type, ModConfigSpec> getConfigs() { return configs; }

    public <T> void registerExtensionPoint(Class<T> type, T extension) { extensionPoints.put(type, extension); }

    public <T> Optional<T> getCustomExtension(Class<T> type) {
        return Optional.ofNullable(type.cast(extensionPoints.get(type)));
    }
}
