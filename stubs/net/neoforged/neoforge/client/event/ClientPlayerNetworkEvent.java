// Stand-in for NeoForge (net.neoforged.neoforge), which no registry serves here: only what the parry mod, its host and tests call.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
