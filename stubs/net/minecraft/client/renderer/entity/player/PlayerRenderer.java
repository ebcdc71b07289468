// Stand-in for Minecraft 1.21.1 (Mojang), which no registry serves here: only what the parry mod, its host and tests call.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;

/** Draws a player by running its layers over the model (the model itself is not rasterised). */
public class PlayerRenderer extends EntityRenderer<AbstractClientPlayer>
        implements RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private final PlayerModel<AbstractClientPlayer> model;
    public final List<RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>>> layers = new ArrayList<>();

    public PlayerRenderer(boolean slim) { model = new PlayerModel<>(slim); }

    @Override
    public PlayerModel<AbstractClientPlayer> getModel() { return model; }

    public boolean addLayer(RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> layer) {
        return layers.add(layer);
    }

    @Override
    public void render(AbstractClientPlayer player, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        for (var layer : layers) layer.render(poseStack, buffers, packedLight, player, 0f, 0f, 0f, 0f, 0f, 0f);
    }
}
