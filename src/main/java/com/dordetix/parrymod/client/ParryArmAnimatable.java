package com.dordetix.parrymod.client;

import software.bernie.geckolib.animatable.SingletonGeoAnimatable;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;
import software.bernie.geckolib.util.RenderUtil;

/**
 * Singleton animatable that drives the first-person parry arm.
 *
 * <ul>
 *   <li>{@code swipe} &mdash; plays {@code animation.parry_arm.swipe}.</li>
 *   <li>{@code impact} &mdash; plays {@code animation.parry_arm.impact}.</li>
 * </ul>
 *
 * <p>Animations are fired via the controller's triggers; the controller plays
 * nothing on its own.
 */
public final class ParryArmAnimatable implements SingletonGeoAnimatable {

    /**
     * The one shared instance. The renderer and the triggers must both use it so they reach the
     * same animation manager.
     */
    public static final ParryArmAnimatable INSTANCE = new ParryArmAnimatable();

    /**
     * These clip names must match the keys in the animation file.
     */
    private static final RawAnimation SWIPE = RawAnimation.begin().thenPlay(ParryArmHook.ANIM_SWIPE);
    private static final RawAnimation IMPACT = RawAnimation.begin().thenPlay(ParryArmHook.ANIM_IMPACT);

    /**
     * The trigger names are what ParryArmRenderer passes to tryTriggerAnimation. Renaming one here
     * breaks that lookup.
     */
    public static final String CONTROLLER = "parry_arm";
    public static final String TRIGGER_SWIPE = "swipe";
    public static final String TRIGGER_IMPACT = "impact";

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Private, so INSTANCE stays the only animatable.
     */
    private ParryArmAnimatable() {
    }

    /**
     * A transition length of 0 makes a triggered clip start without blending from the previous
     * pose.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Resting pose is the model's bind pose, so the baseline is
        // STOP (no animation); swipes/impacts play via their triggers.
        controllers.add(new AnimationController<>(this, CONTROLLER, 0, state -> PlayState.STOP)
                .triggerableAnim(TRIGGER_SWIPE, SWIPE)
                .triggerableAnim(TRIGGER_IMPACT, IMPACT));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public double getTick(Object obj) {
        // Uses the global render tick, because this singleton has no entity age to count from.
        return RenderUtil.getCurrentTick();
    }

    @Override
    public boolean shouldPlayAnimsWhileGamePaused() {
        // First-person arm: keep it animating while the game is paused.
        return true;
    }
}
