// Stand-in for Minecraft 1.21.1 (Mojang), which no registry serves here: only what the parry mod, its host and tests call.
package net.minecraft.advancements;

import com.mojang.serialization.Codec;
import net.minecraft.server.level.ServerPlayer;

public interface CriterionTrigger<T> {
    Codec<T> codec();

    void addPlayerListener(ServerPlayer player, Listener<T> listener);

    /** One criterion a player is listening for: its decoded conditions, and whether it was met. */
    final class Listener<T> {
        private final T trigger;
        private boolean met;

        public Listener(T trigger) {
            this.trigger = trigger;
        }

        public T trigger() {
            return trigger;
        }

        public boolean isMet() {
            return met;
        }

        public void run() {
            met = true;
        }
    }
}
