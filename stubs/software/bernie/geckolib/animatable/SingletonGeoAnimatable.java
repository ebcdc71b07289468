// Stand-in for GeckoLib (software.bernie.geckolib), which no registry serves here: only what the parry mod calls.
package software.bernie.geckolib.animatable;

/** An animatable with a single shared instance. */
public interface SingletonGeoAnimatable extends GeoAnimatable {
}
