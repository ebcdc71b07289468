// Stand-in for NeoForge (net.neoforged.neoforge), which no registry serves here: only what the parry mod, its host and tests call.
package net.neoforged.neoforge.network;

import java.util.Queue;
import java.util.concurrent.CompletableFuture;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.loading.GameHost;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Sends a payload across the host's integrated connection: encoded with its own codec, decoded on the
 * other side and handed to the handler registered for it there.
 */
public final class PacketDistributor {
    private PacketDistributor() {}

    public static void sendToServer(CustomPacketPayload payload) {
        GameHost host = GameHost.current();
        deliver(host, payload, true, host.serverPlayer, host.serverWork);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        GameHost host = GameHost.current();
        if (host.player != null && host.player.getUUID().equals(player.getUUID())) {
            deliver(host, payload, false, host.player, host.clientWork);
        }
    }

    /** The one client of the integrated world tracks every entity, its own player included. */
    public static void sendToPlayersTrackingEntityAndSelf(Entity entity, CustomPacketPayload payload) {
        GameHost host = GameHost.current();
        if (host.player != null) deliver(host, payload, false, host.player, host.clientWork);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(GameHost host, T payload, boolean toServer,
                                                                Player receiver, Queue<Runnable> work) {
        var registration = (PayloadRegistrar.Registration<T>) host.payloads.get(payload.type().id());
        if (registration == null || registration.toServer() != toServer) {
            throw new IllegalStateException("No handler registered for " + payload.type().id() + (toServer ? " on the server" : " on the client"));
        }
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        registration.codec().encode(buffer, payload);
        T received = registration.codec().decode(buffer);
        host.delivered.add(received);
        registration.handler().handle(received, new IPayloadContext() {
            @Override
            public Player player() { return receiver; }

            @Override
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                CompletableFuture<Void> done = new CompletableFuture<>();
                work.add(() -> {
                    task.run();
                    done.complete(null);
                });
                return done;
            }
        });
    }
}
