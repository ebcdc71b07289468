// Stand-in for NeoForge (net.neoforged.neoforge), which no registry serves here: only what the parry mod, its host and tests call.
package net.neoforged.neoforge.network.registration;

import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/** Writes each payload's codec, handler and direction into the host's table of payloads. */
public class PayloadRegistrar {
    public record Registration<T extends CustomPacketPayload>(
            StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler, boolean toServer) {
    }

    private final String version;
    private final Map<ResourceLocation, Registration<?>> payloads;

    public PayloadRegistrar(String version, Map<ResourceLocation, Registration<?>> payloads) {
        this.version = version;
        this.payloads = payloads;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(
            CustomPacketPayload.Type<T> type, StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        payloads.put(type.id(), new Registration<>(codec, handler, true));
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(
            CustomPacketPayload.Type<T> type, StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        payloads.put(type.id(), new Registration<>(codec, handler, false));
        return this;
    }
}
