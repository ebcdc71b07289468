// Stand-in for NeoForge (net.neoforged.neoforge), which no registry serves here: only what the parry mod, its host and tests call.
package net.neoforged.neoforge.registries;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;

/** Fired once a registry on the mod bus; entries go into the registry the host keeps. */
public class RegisterEvent extends Event {
    private final ResourceLocation registryKey;
    private final Map<ResourceLocation, Object> registry;

    public RegisterEvent(ResourceLocation registryKey, Map<ResourceLocation, Object> registry) {
        this.registryKey = registryKey;
        this.registry = registry;
    }

    public ResourceLocation getRegistryKey() { return registryKey; }

    public void register(ResourceLocation id, Object value) { registry.put(id, value); }
}
