package com.dordetix.parrymod.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.HumanoidArm;

/**
 * The GeckoLib-backed implementation. Its method bodies reach GeckoLib types,
 * so it must never be loaded by a JVM where GeckoLib is absent.
 *
 * <p>{@link ParryArmHooks} only ever instantiates it by name, and only after
 * confirming {@code geckolib} is in the loaded mod list.
 */
public final class GeckoArmHook implements ParryArmHook {

    @Override
    public boolean isAvailable() {
        // Always true, since this class is only constructed once GeckoLib is known to be loaded.
        return true;
    }

    @Override
    public void triggerSwipe() {
        ParryArmRenderer.triggerSwipe();
    }

    @Override
    public void triggerImpact() {
        ParryArmRenderer.triggerImpact();
    }

    @Override
    public long animationLengthMs(String animationName, long fallbackMs) {
        // Delegates directly. The fallback is applied inside the renderer when the clip is
        // missing.
        return ParryArmRenderer.animationLengthMs(animationName, fallbackMs);
    }

    @Override
    public void renderFirstPerson(PoseStack pose, MultiBufferSource bufferSource, int packedLight, float partialTick, HumanoidArm arm) {
        ParryArmRenderer.renderFirstPerson(pose, bufferSource, packedLight, partialTick, arm);
    }
}
