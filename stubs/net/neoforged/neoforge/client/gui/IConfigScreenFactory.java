// Stand-in for NeoForge (net.neoforged.neoforge), which no registry serves here: only what the parry mod, its host and tests call.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;

/** Makes a mod's config screen, given the screen to return to. */
@FunctionalInterface
public interface IConfigScreenFactory {
    Screen createScreen(ModContainer container, Screen modListScreen);
}
