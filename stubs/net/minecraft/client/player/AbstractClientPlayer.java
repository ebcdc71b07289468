// Stand-in for Minecraft 1.21.1 (Mojang), which no registry serves here: only what the parry mod, its host and tests call.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class AbstractClientPlayer extends Player {
    private PlayerSkin skin = new PlayerSkin(
            ResourceLocation.withDefaultNamespace("textures/entity/player/wide/steve.png"), PlayerSkin.Model.WIDE);

    public AbstractClientPlayer(Level level, UUID uuid) {
        super(level, uuid);
    }

    public PlayerSkin getSkin() { return skin; }

    public void setSkin(PlayerSkin skin) { this.skin = skin; }
}
