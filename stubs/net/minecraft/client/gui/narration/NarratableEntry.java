// Stand-in for Minecraft 1.21.1 (Mojang), which no registry serves here: only what the parry mod, its host and tests call.
package net.minecraft.client.gui.narration;

/** Something a screen can narrate. */
public interface NarratableEntry {
}
