// Stand-in for NeoForge's mod loader FML (net.neoforged.fml), which no registry serves here: only what the parry mod, its host and tests call.
package net.neoforged.fml;

import java.util.Set;

public class ModList {
    private static ModList instance = new ModList(Set.of());

    private final Set<String> loaded;

    private ModList(Set<String> loaded) { this.loaded = loaded; }

    /** Installs the list of loaded mod ids; the loader calls it once the mods are found. */
    public static ModList of(Set<String> loaded) {
        instance = new ModList(Set.copyOf(loaded));
        return instance;
    }

    public static ModList get() { return instance; }

    public boolean isLoaded(String modId) { return loaded.contains(modId); }
}
