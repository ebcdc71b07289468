// Stand-in for Minecraft 1.21.1 (Mojang), which no registry serves here: only what the parry mod, its host and tests call.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceLocation;

/**
 * Each constant is a plain ResourceLocation in this stub, unlike Minecraft, where it is a
 * ResourceKey<DamageType> of the damage type registry.
 */
public final class DamageTypes {
    private DamageTypes() {}

    public static final ResourceLocation EXPLOSION = vanilla("explosion");
    public static final ResourceLocation PLAYER_EXPLOSION = vanilla("player_explosion");
    public static final ResourceLocation FLY_INTO_WALL = vanilla("fly_into_wall");
    public static final ResourceLocation FALL = vanilla("fall");
    public static final ResourceLocation ARROW = vanilla("arrow");
    public static final ResourceLocation TRIDENT = vanilla("trident");
    public static final ResourceLocation MOB_PROJECTILE = vanilla("mob_projectile");
    public static final ResourceLocation FIREBALL = vanilla("fireball");
    public static final ResourceLocation IN_FIRE = vanilla("in_fire");
    public static final ResourceLocation ON_FIRE = vanilla("on_fire");
    public static final ResourceLocation LAVA = vanilla("lava");
    public static final ResourceLocation HOT_FLOOR = vanilla("hot_floor");
    public static final ResourceLocation MOB_ATTACK = vanilla("mob_attack");
    public static final ResourceLocation PLAYER_ATTACK = vanilla("player_attack");
    public static final ResourceLocation GENERIC = vanilla("generic");

    private static ResourceLocation vanilla(String path) {
        return ResourceLocation.withDefaultNamespace(path);
    }
}
