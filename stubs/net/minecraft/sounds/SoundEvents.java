// Stand-in for Minecraft 1.21.1 (Mojang), which no registry serves here: only what the parry mod, its host and tests call.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    private SoundEvents() {}

    public static final SoundEvent SHIELD_BLOCK = vanilla("item.shield.block");
    public static final SoundEvent AMETHYST_BLOCK_CHIME = vanilla("block.amethyst_block.chime");
    public static final SoundEvent ARROW_HIT_PLAYER = vanilla("entity.arrow.hit_player");
    public static final SoundEvent GHAST_SHOOT = vanilla("entity.ghast.shoot");
    public static final SoundEvent FIRECHARGE_USE = vanilla("item.firecharge.use");
    public static final SoundEvent ANVIL_LAND = vanilla("block.anvil.land");

    private static SoundEvent vanilla(String name) {
        return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(name));
    }
}
