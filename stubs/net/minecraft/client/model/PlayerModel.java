// Stand-in for Minecraft 1.21.1 (Mojang), which no registry serves here: only what the parry mod, its host and tests call.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.world.entity.LivingEntity;

/** The player model; keeps the colour of its last draw and how many draws there were. */
public class PlayerModel<T extends LivingEntity> {
    public final boolean slim;
    public int lastColor;
    public int renders;

    public PlayerModel(boolean slim) { this.slim = slim; }

    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        lastColor = color;
        renders++;
    }
}
