// Stand-in for NeoForge (net.neoforged.neoforge), which no registry serves here: only what the parry mod, its host and tests call.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** The receiving side's player: the ServerPlayer on the server, the LocalPlayer on the client. */
    Player player();

    /** Queues the task onto the receiving side's main thread. */
    CompletableFuture<Void> enqueueWork(Runnable task);
}
