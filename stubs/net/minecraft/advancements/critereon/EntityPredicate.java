// Stand-in for Minecraft 1.21.1 (Mojang), which no registry serves here: only what the parry mod, its host and tests call.
package net.minecraft.advancements.critereon;

import com.mojang.serialization.Codec;

public final class EntityPredicate {
    /** Wraps any JSON. */
    public static final Codec<ContextAwarePredicate> ADVANCEMENT_CODEC = ContextAwarePredicate::new;

    private EntityPredicate() {
    }
}
