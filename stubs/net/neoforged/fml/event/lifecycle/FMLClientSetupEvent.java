// Stand-in for NeoForge's mod loader FML (net.neoforged.fml), which no registry serves here: only what the parry mod, its host and tests call.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLClientSetupEvent extends Event {
}
