// Stand-in for NeoForge (net.neoforged.neoforge), which no registry serves here: only what the parry mod, its host and tests call.
package net.neoforged.neoforge.client.event;

import java.util.Map;
import java.util.Set;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

public abstract class EntityRenderersEvent extends Event {
    /** Offers each player renderer, by skin model, so mods can add layers to it. */
    public static class AddLayers extends EntityRenderersEvent {
        private final Map<PlayerSkin.Model, ? extends EntityRenderer<? extends Player>> skins;

        public AddLayers(Map<PlayerSkin.Model, ? extends EntityRenderer<? extends Player>> skins) { this.skins = skins; }

        public Set<PlayerSkin.Model> getSkins() { return skins.keySet(); }

        public EntityRenderer<? extends Player> getSkin(PlayerSkin.Model skin) { return skins.get(skin); }
    }
}
