// Stand-in for Minecraft 1.21.1 (Mojang), which no registry serves here: only what the parry mod, its host and tests call.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = new EntityType<>(null);
    public static final EntityType<Zombie> ZOMBIE = new EntityType<>(Zombie::new);
    public static final EntityType<Arrow> ARROW = new EntityType<>(Arrow::new);
    public static final EntityType<LargeFireball> FIREBALL = new EntityType<>(LargeFireball::new);
    public static final EntityType<Snowball> SNOWBALL = new EntityType<>(Snowball::new);

    private final BiFunction<EntityType<T>, Level, T> factory;

    public EntityType(BiFunction<EntityType<T>, Level, T> factory) { this.factory = factory; }

    /** A fresh entity of this type in the level, or null for a type that can't be summoned. */
    public T create(Level level) { return factory == null ? null : factory.apply(this, level); }
}
