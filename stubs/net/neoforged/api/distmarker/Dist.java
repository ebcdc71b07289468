// Stand-in for NeoForge's mod loader FML (net.neoforged.fml), which no registry serves here: only what the parry mod, its host and tests call.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
