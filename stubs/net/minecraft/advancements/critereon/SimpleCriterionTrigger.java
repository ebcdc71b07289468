// Stand-in for Minecraft 1.21.1 (Mojang), which no registry serves here: only what the parry mod, its host and tests call.
package net.minecraft.advancements.critereon;

import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.server.level.ServerPlayer;

public abstract class SimpleCriterionTrigger<T extends SimpleCriterionTrigger.SimpleInstance> implements CriterionTrigger<T> {
    private final Map<UUID, List<Listener<T>>> players = new HashMap<>();

    @Override
    public abstract Codec<T> codec();

    @Override
    public void addPlayerListener(ServerPlayer player, Listener<T> listener) {
        players.computeIfAbsent(player.getUUID(), id -> new ArrayList<>()).add(listener);
    }

    /** Marks as met every listener of player whose conditions pass predicate. */
    protected void trigger(ServerPlayer player, Predicate<T> predicate) {
        for (Listener<T> listener : players.getOrDefault(player.getUUID(), List.of())) {
            if (predicate.test(listener.trigger())) {
                listener.run();
            }
        }
    }

    public interface SimpleInstance {
        Optional<ContextAwarePredicate> player();
    }
}
