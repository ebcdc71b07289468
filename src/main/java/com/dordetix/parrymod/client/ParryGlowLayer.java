package com.dordetix.parrymod.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.dordetix.parrymod.ParryConfig;
import com.dordetix.parrymod.ParryGlowTracker;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Briefly glows the parrying player.
 *
 * <p>Re-renders the player's skin over the finished model, enlarged a hair past
 * the silhouette, as a fullbright translucent-emissive pass tinted gold
 * (#FFD41A). The glow starts at {@code PEAK_ALPHA} and eases out over the parry
 * window. Toggled by {@code ENABLE_PARRY_GLOW}.
 */
public class ParryGlowLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    /** Uniform skin expansion applied to the re-rendered model. */
    private static final float EXPAND = 0.06F;

    /** Glow tint (#FFD41A). */
    private static final int GLOW_RGB = 0xFFD41A;

    /** Peak alpha over the skin at the start of the parry. */
    private static final float PEAK_ALPHA = 0.55F;

    public ParryGlowLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight,
                       AbstractClientPlayer player, float limbSwing, float limbSwingAmount,
                       float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // The cheap checks come first. The glow is skipped entirely when disabled, invisible or
        // not tracked.
        if (!ParryConfig.ENABLE_PARRY_GLOW.get()) return;
        if (player.isInvisible()) return;
        if (!ParryGlowTracker.isGlowing(player.getId())) return;
        // 50 ms per tick: a 10-tick window gives 500 ms. The long literal keeps the product in
        // long.
        long windowMs = ParryConfig.PARRY_WINDOW_TICKS.get() * 50L;
        float progress = ParryGlowTracker.progress(player.getId(), windowMs);
        // Full at a fresh parry, easing out over the window.
        float alpha = PEAK_ALPHA * (1.0F - progress * progress);
        // Below 0.02, roughly 5 of 255, the pass is invisible, so it is skipped.
        if (alpha <= 0.02F) return;

        ResourceLocation skin = player.getSkin().texture();
        VertexConsumer vc = bufferSource.getBuffer(RenderType.entityTranslucentEmissive(skin));
        // Re-render the parent model enlarged a hair (a full pose-stack scale, so
        // head/arms/legs all expand together).
        poseStack.pushPose();
        // The model is 6% larger on every axis around the pose origin.
        poseStack.scale(1.0F + EXPAND, 1.0F + EXPAND, 1.0F + EXPAND);
        // Runs after the scale, so this 0.045 offset is in scaled units.
        poseStack.translate(0.0F, -EXPAND * 0.75F, 0.0F);
        // FULL_BRIGHT ignores world light, and NO_OVERLAY drops the hurt tint.
        this.getParentModel().renderToBuffer(poseStack, vc, LightTexture.FULL_BRIGHT,
                OverlayTexture.NO_OVERLAY, argb(alpha));
        poseStack.popPose();
    }

    /**
     * Vanilla-style argb (alpha in the top bits): GLOW_RGB at {@code alpha}.
     */
    private static int argb(float alpha) {
        // The +0.5 rounds: 0.55 gives 140.75, which truncates to 140. The clamp keeps the value in
        // one byte so it never spills into the RGB bits.
        int a = Mth.clamp((int) (alpha * 255.0F + 0.5F), 0, 255);
        return (a << 24) | GLOW_RGB;
    }
}
