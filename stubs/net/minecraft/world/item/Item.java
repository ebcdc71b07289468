// Stand-in for Minecraft 1.21.1 (Mojang), which no registry serves here: only what the parry mod, its host and tests call.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/** An item with the attribute modifiers it grants in the main hand. */
public class Item {
    final Map<Holder<Attribute>, AttributeModifier> mainHandModifiers;

    public Item(Map<Holder<Attribute>, AttributeModifier> mainHandModifiers) {
        this.mainHandModifiers = mainHandModifiers;
    }
}
