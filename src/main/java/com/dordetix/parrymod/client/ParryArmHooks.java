/*
 * Lazily picks one ParryArmHook for the client: get caches what resolve returns, which is either a
 * reflectively built GeckoArmHook or the shared no-op UNAVAILABLE hook, so callers never check for
 * GeckoLib themselves.
 */
package com.dordetix.parrymod.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.dordetix.parrymod.Parry;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.HumanoidArm;
import net.neoforged.fml.ModList;

/**
 * Resolves the {@link ParryArmHook} implementation once.
 *
 * <p>The implementation is loaded reflectively and ONLY after confirming
 * GeckoLib is in the mod list, so no GeckoLib class is loaded when it is absent.
 */
public final class ParryArmHooks {

    private static final String GECKOLIB_MOD_ID = "geckolib";
    private static final String IMPL_CLASS = "com.dordetix.parrymod.client.GeckoArmHook";

    /**
     * Null until the first get call; resolve never returns null, so even a fallback result stays
     * cached.
     */
    private static ParryArmHook instance;

    private ParryArmHooks() {
    }

    public static ParryArmHook get() {
        if (instance == null) {
            instance = resolve();
        }
        return instance;
    }

    private static ParryArmHook resolve() {
        if (!ModList.get().isLoaded(GECKOLIB_MOD_ID)) {
            Parry.LOGGER.info("GeckoLib is not installed; the animated parry arm is unavailable.");
            return UNAVAILABLE;
        }
        try {
            Object hook = Class.forName(IMPL_CLASS).getDeclaredConstructor().newInstance();
            Parry.LOGGER.info("GeckoLib found; the animated parry arm is available.");
            // A ClassCastException from this cast is caught below like any other failure.
            return (ParryArmHook) hook;
        } catch (Throwable t) {
            Parry.LOGGER.warn("GeckoLib is installed but the parry arm renderer could not be created. "
                    + "The animated arm will be disabled.", t);
            return UNAVAILABLE;
        }
    }

    private static final ParryArmHook UNAVAILABLE = new ParryArmHook() {
        @Override public boolean isAvailable() { return false; }
        @Override public void triggerSwipe() { }
        @Override public void triggerImpact() { }
        // Echoes the caller's value, e.g. a fallback of 300 returns 300.
        @Override public long animationLengthMs(String animationName, long fallbackMs) { return fallbackMs; }
        @Override public void renderFirstPerson(PoseStack pose, MultiBufferSource bufferSource, int packedLight, float partialTick, HumanoidArm arm) { }
    };
}
