package com.dordetix.parrymod.client;

import com.dordetix.parrymod.Parry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Loads the parry arm's geometry, animations and textures.
 *
 * <p>The model is chosen by the local player's skin: a slim-skin player gets
 * {@code geo/parry_arm_slim.geo.json}, any other skin (or no player yet) the
 * classic {@code geo/parry_arm.geo.json}.
 *
 * <p>The texture is the local player's own skin, so the arm matches the
 * wearer's skin.
 */
public class ParryArmModel extends GeoModel<ParryArmAnimatable> {

    /**
     * Resources live under the "parry" namespace.
     */
    private static final ResourceLocation MODEL =
            ResourceLocation.fromNamespaceAndPath(Parry.MODID, "geo/parry_arm.geo.json");
    private static final ResourceLocation MODEL_SLIM =
            ResourceLocation.fromNamespaceAndPath(Parry.MODID, "geo/parry_arm_slim.geo.json");
    private static final ResourceLocation ANIMATION =
            ResourceLocation.fromNamespaceAndPath(Parry.MODID, "animations/parry_arm.animation.json");
    /**
     * Fallback skin used when there is no local player.
     */
    private static final ResourceLocation FALLBACK_SKIN =
            ResourceLocation.withDefaultNamespace("textures/entity/player/wide/steve.png");

    @Override
    public ResourceLocation getModelResource(ParryArmAnimatable animatable) {
        // Slim-skin players get the slim-arm model; everyone else, and
        // the no-player fallback, gets the classic model.
        AbstractClientPlayer player = Minecraft.getInstance().player;
        // Checked on every call, so a skin change or a player joining takes effect without a
        // reload.
        return (player != null && player.getSkin().model() == PlayerSkin.Model.SLIM) ? MODEL_SLIM : MODEL;
    }

    @Override
    public ResourceLocation getAnimationResource(ParryArmAnimatable animatable) {
        return ANIMATION;
    }

    @Override
    public ResourceLocation getTextureResource(ParryArmAnimatable animatable) {
        AbstractClientPlayer player = Minecraft.getInstance().player;
        // The fallback is the wide skin, matching the classic model chosen when there is no
        // player.
        return player != null ? player.getSkin().texture() : FALLBACK_SKIN;
    }

    @Override
    public RenderType getRenderType(ParryArmAnimatable animatable, ResourceLocation texture) {
        // Translucent, so transparent pixels in the skin stay see-through on the arm.
        return RenderType.entityTranslucent(texture);
    }
}
