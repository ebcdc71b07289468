// Stand-in for GeckoLib (software.bernie.geckolib), which no registry serves here: only what the parry mod calls.
package software.bernie.geckolib.animation;

import software.bernie.geckolib.animatable.GeoAnimatable;

/** What an {@link AnimationController.AnimationStateHandler} is given. */
public class AnimationState<T extends GeoAnimatable> {
}
