// Stand-in for GeckoLib (software.bernie.geckolib), which no registry serves here: only what the parry mod calls.
package software.bernie.geckolib.cache.object;

import net.minecraft.resources.ResourceLocation;

/** A baked model; here only the geometry resource it came from. */
public record BakedGeoModel(ResourceLocation resource) {
}
