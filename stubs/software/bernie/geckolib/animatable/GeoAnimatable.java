// Stand-in for GeckoLib (software.bernie.geckolib), which no registry serves here: only what the parry mod calls.
package software.bernie.geckolib.animatable;

import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;

/** Something that has animation controllers and a cache of managers for them. */
public interface GeoAnimatable {
    void registerControllers(AnimatableManager.ControllerRegistrar controllers);

    AnimatableInstanceCache getAnimatableInstanceCache();

    double getTick(Object object);

    default boolean shouldPlayAnimsWhileGamePaused() {
        return false;
    }
}
