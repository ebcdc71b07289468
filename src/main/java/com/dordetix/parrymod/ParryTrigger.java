package com.dordetix.parrymod;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.advancements.critereon.ContextAwarePredicate;
import net.minecraft.advancements.critereon.EntityPredicate;
import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.server.level.ServerPlayer;

/**
 * Advancement trigger fired when a parry connects.
 *
 * <p>Conditions:
 * <ul>
 *   <li>{@code perfect} &mdash; {@code true} = perfect parries only; {@code false} = non-perfect only.</li>
 *   <li>{@code kind} &mdash; one of {@code melee}, {@code projectile},
 *       {@code fireball}, {@code fall}, {@code fire}, {@code generic}.</li>
 *   <li>{@code min_chain} &mdash; matches when the player's chain reached at least
 *       this length (e.g. 5 = a five-parry streak).</li>
 * </ul>
 */
public class ParryTrigger extends SimpleCriterionTrigger<ParryTrigger.Instance> {

    /**
     * Compared with equals against the "kind" field of advancement JSON, so the match is exact and
     * case-sensitive.
     */
    public static final String KIND_MELEE = "melee";
    public static final String KIND_PROJECTILE = "projectile";
    public static final String KIND_FIREBALL = "fireball";
    public static final String KIND_FALL = "fall";
    public static final String KIND_FIRE = "fire";
    public static final String KIND_GENERIC = "generic";

    @Override
    public Codec<Instance> codec() {
        return Instance.CODEC;
    }

    /** Fire every criterion listening for this parry. */
    public void trigger(ServerPlayer player, boolean perfect, String kind, int chain) {
        // Each listening criterion tests this one parry on its own conditions.
        this.trigger(player, instance -> instance.matches(perfect, kind, chain));
    }

    public record Instance(
            Optional<ContextAwarePredicate> player,
            Optional<Boolean> perfect,
            Optional<String> kind,
            Optional<Integer> minChain) implements SimpleCriterionTrigger.SimpleInstance {

        /**
         * JSON field names: "player", "perfect", "kind", "min_chain". Every field is optional.
         */
        public static final Codec<Instance> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                EntityPredicate.ADVANCEMENT_CODEC.optionalFieldOf("player").forGetter(Instance::player),
                Codec.BOOL.optionalFieldOf("perfect").forGetter(Instance::perfect),
                Codec.STRING.optionalFieldOf("kind").forGetter(Instance::kind),
                Codec.INT.optionalFieldOf("min_chain").forGetter(Instance::minChain)
        ).apply(instance, Instance::new));

        public boolean matches(boolean wasPerfect, String parryKind, int chain) {
            // An absent condition accepts any value; only a present one can reject.
            if (this.perfect.isPresent() && this.perfect.get() != wasPerfect) {
                return false;
            }
            if (this.kind.isPresent() && !this.kind.get().equals(parryKind)) {
                return false;
            }
            // Example: min_chain 5 matches chains 5 and 7 but not 4.
            return this.minChain.isEmpty() || chain >= this.minChain.get();
        }
    }
}
