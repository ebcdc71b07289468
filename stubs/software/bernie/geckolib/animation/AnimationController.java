// Stand-in for GeckoLib (software.bernie.geckolib), which no registry serves here: only what the parry mod calls.
package software.bernie.geckolib.animation;

import java.util.HashMap;
import java.util.Map;

import software.bernie.geckolib.animatable.GeoAnimatable;

/** Plays triggered clips for one animatable; keeps which clip is current and when it started. */
public class AnimationController<T extends GeoAnimatable> {
    private final T animatable;
    private final String name;
    private final Map<String, RawAnimation> triggerableAnimations = new HashMap<>();
    private String triggeredAnimName;
    private RawAnimation currentRawAnimation;
    private double animationStartTick;

    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> stateHandler) {
        this.animatable = animatable;
        this.name = name;
    }

    public AnimationController<T> triggerableAnim(String name, RawAnimation animation) {
        triggerableAnimations.put(name, animation);
        return this;
    }

    /** Starts the named triggerable clip from the beginning; false if no such trigger. */
    public boolean tryTriggerAnimation(String animName) {
        RawAnimation animation = triggerableAnimations.get(animName);
        if (animation == null) {
            return false;
        }
        triggeredAnimName = animName;
        currentRawAnimation = animation;
        animationStartTick = animatable.getTick(animatable);
        return true;
    }

    /** Restarts the current clip from its beginning. */
    public void forceAnimationReset() {
        animationStartTick = animatable.getTick(animatable);
    }

    public String getName() { return name; }

    /** Trigger name of the current clip, or null if none was triggered. */
    public String getTriggeredAnimName() { return triggeredAnimName; }

    /** Decides each frame whether the controller keeps playing. */
    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
