package com.dordetix.parrymod.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.HumanoidArm;

/**
 * The GeckoLib-free surface of the animated parry arm.
 *
 * <p>This interface must only ever mention JDK and Minecraft types. The
 * GeckoLib-touching implementation lives in {@link GeckoArmHook} and is
 * loaded reflectively by {@link ParryArmHooks} only when GeckoLib is present,
 * which lets the mod run with no GeckoLib installed at all.
 */
public interface ParryArmHook {

    /**
     * Same strings as ParryArmAnimatable's clips. Pass these to animationLengthMs.
     */
    String ANIM_SWIPE = "animation.parry_arm.swipe";
    String ANIM_IMPACT = "animation.parry_arm.impact";

    /**
     * True when GeckoLib is present and its animated arm is live. When false,
     * the swipe/impact triggers no-op and {@link #animationLengthMs} returns its
     * fallback.
     */
    boolean isAvailable();

    /**
     * In the GeckoLib implementation, triggering again while the clip plays restarts it from the
     * start.
     */
    void triggerSwipe();

    void triggerImpact();

    /**
     * Reports an animation's real clip length, or {@code fallbackMs} if the
     * animation can't be found or GeckoLib is unavailable.
     */
    long animationLengthMs(String animationName, long fallbackMs);

    /**
     * Renders the parry arm for the first-person local player. No-op when
     * GeckoLib is unavailable.
     */
    void renderFirstPerson(PoseStack pose, MultiBufferSource bufferSource, int packedLight, float partialTick, HumanoidArm arm);
}
