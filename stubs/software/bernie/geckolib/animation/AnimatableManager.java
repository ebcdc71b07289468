// Stand-in for GeckoLib (software.bernie.geckolib), which no registry serves here: only what the parry mod calls.
package software.bernie.geckolib.animation;

import java.util.LinkedHashMap;
import java.util.Map;

import software.bernie.geckolib.animatable.GeoAnimatable;

/** The controllers of one animatable instance, by controller name. */
public class AnimatableManager<T extends GeoAnimatable> {
    private final Map<String, AnimationController<?>> controllers = new LinkedHashMap<>();

    /** Asks the animatable to register its controllers into this manager. */
    public AnimatableManager(GeoAnimatable animatable) {
        animatable.registerControllers(new ControllerRegistrar(controllers));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public Map<String, AnimationController<T>> getAnimationControllers() {
        return (Map) controllers;
    }

    /** Triggers a clip on the named controller; false if the controller or clip is missing. */
    public boolean tryTriggerAnimation(String controllerName, String animName) {
        AnimationController<?> controller = controllers.get(controllerName);
        return controller != null && controller.tryTriggerAnimation(animName);
    }

    /** Collects controllers during {@link GeoAnimatable#registerControllers}. */
    public static final class ControllerRegistrar {
        private final Map<String, AnimationController<?>> target;

        ControllerRegistrar(Map<String, AnimationController<?>> target) {
            this.target = target;
        }

        public ControllerRegistrar add(AnimationController<?>... controllers) {
            for (AnimationController<?> controller : controllers) {
                target.put(controller.getName(), controller);
            }
            return this;
        }
    }
}
