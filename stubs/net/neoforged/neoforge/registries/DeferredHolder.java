// Stand-in for NeoForge (net.neoforged.neoforge), which no registry serves here: only what the parry mod, its host and tests call.
package net.neoforged.neoforge.registries;

import net.minecraft.resources.ResourceLocation;

/** A registry entry that is bound during the registration event; get() before that fails. */
public class DeferredHolder<R, T extends R> {
    private final ResourceLocation id;
    private T value;

    DeferredHolder(ResourceLocation id) { this.id = id; }

    public ResourceLocation getId() { return id; }

    public T get() {
        if (value == null) throw new IllegalStateException("Registry entry not present: " + id);
        return value;
    }

    @SuppressWarnings("unchecked")
    void bind(Object value) { this.value = (T) value; }
}
