// Stand-in for Minecraft 1.21.1 (Mojang), which no registry serves here: only what the parry mod, its host and tests call.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/** A damage type (one of DamageTypes) with the entity that dealt it directly and the one that caused it. */
public class DamageSource {
    private final ResourceLocation type;
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(ResourceLocation type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public boolean is(ResourceLocation damageType) { return type.equals(damageType); }

    public Entity getDirectEntity() { return directEntity; }

    public Entity getEntity() { return causingEntity; }

    @Override
    public String toString() { return type.getPath(); }
}
