// Stand-in for Minecraft 1.21.1 (Mojang), which no registry serves here: only what the parry mod, its host and tests call.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.world.level.Level;

public class LocalPlayer extends AbstractClientPlayer {
    public final Input input = new Input();

    public LocalPlayer(Level level, UUID uuid) {
        super(level, uuid);
    }
}
