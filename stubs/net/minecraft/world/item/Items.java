// Stand-in for Minecraft 1.21.1 (Mojang), which no registry serves here: only what the parry mod, its host and tests call.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public final class Items {
    private Items() {}

    public static final Item IRON_SWORD = new Item(Map.of(Attributes.ATTACK_DAMAGE,
            new AttributeModifier(ResourceLocation.withDefaultNamespace("base_attack_damage"), 5.0)));
}
