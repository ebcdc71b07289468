// Stand-in for Minecraft 1.21.1 (Mojang), which no registry serves here: only what the parry mod, its host and tests call.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceLocation;

/** Registry names; the host fires one registration event for each. */
public final class Registries {
    private Registries() {}

    public static final ResourceLocation SOUND_EVENT = ResourceLocation.withDefaultNamespace("sound_event");
    public static final ResourceLocation TRIGGER_TYPE = ResourceLocation.withDefaultNamespace("trigger_type");
}
