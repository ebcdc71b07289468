// Stand-in for NeoForge (net.neoforged.neoforge), which no registry serves here: only what the parry mod, its host and tests call.
package net.neoforged.neoforge.network.event;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event {
    private final Map<ResourceLocation, PayloadRegistrar.Registration<?>> payloads;

    public RegisterPayloadHandlersEvent(Map<ResourceLocation, PayloadRegistrar.Registration<?>> payloads) {
        this.payloads = payloads;
    }

    public PayloadRegistrar registrar(String version) { return new PayloadRegistrar(version, payloads); }
}
