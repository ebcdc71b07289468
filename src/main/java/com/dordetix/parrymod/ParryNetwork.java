package com.dordetix.parrymod;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * NeoForge networking for the parrymod.
 *
 * <p>Registers three payloads:</p>
 * <ul>
 *   <li>{@link TriggerParryPayload} (C→S) — the client pressed the parry key. The server
 *       starts the parry window.</li>
 *   <li>{@link ParrySuccessPayload} (S→C) — a parry succeeded. The client triggers the
 *       screen flash via {@link ParryFlashEffect}.</li>
 *   <li>{@link ParryGlowPayload} (S→C) — show the parry glow on an entity.</li>
 * </ul>
 */
public class ParryNetwork {

    /**
     * Client → server: player has pressed the parry key.
     *
     * <p>{@code forward} and {@code strafe} are the client's movement inputs at the
     * moment of the press; the server passes them on to {@link ParryState#tryStartParry}.</p>
     */
    public record TriggerParryPayload(float forward, float strafe) implements CustomPacketPayload {
        public static final Type<TriggerParryPayload> TYPE =
                new Type<>(ResourceLocation.fromNamespaceAndPath(Parry.MODID, "trigger_parry"));

        /**
         * Two floats; write and read order must match.
         */
        public static final StreamCodec<FriendlyByteBuf, TriggerParryPayload> CODEC =
                StreamCodec.of(
                        (buf, p) -> { buf.writeFloat(p.forward()); buf.writeFloat(p.strafe()); },
                        buf -> new TriggerParryPayload(buf.readFloat(), buf.readFloat())
                );

        @Override
        public Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

    /**
     * Server → client: a parry has just succeeded.
     *
     * <p><b>{@code perfect}</b> marks a perfect parry, which the client can paint distinctly
     * (rainbow).</p>
     */
    public record ParrySuccessPayload(boolean perfect) implements CustomPacketPayload {
        public static final Type<ParrySuccessPayload> TYPE =
                new Type<>(ResourceLocation.fromNamespaceAndPath(Parry.MODID, "parry_success"));

        public static final StreamCodec<FriendlyByteBuf, ParrySuccessPayload> CODEC =
                StreamCodec.of(
                        (buf, p) -> buf.writeBoolean(p.perfect()),
                        buf -> new ParrySuccessPayload(buf.readBoolean())
                );

        @Override
        public Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

    /**
     * Server → clients: show the parry glow on an entity for {@code durationMs}
     * (a non-positive duration turns it off).
     *
     * <p>Sent to the parrying player and every client tracking them when the parry
     * starts. The glow expires on its own once the client-side timer elapses.</p>
     */
    public record ParryGlowPayload(int entityId, int durationMs) implements CustomPacketPayload {
        public static final Type<ParryGlowPayload> TYPE =
                new Type<>(ResourceLocation.fromNamespaceAndPath(Parry.MODID, "parry_glow"));

        /**
         * Var-ints keep small ids short. A negative duration still round-trips (as five bytes) and
         * turns the glow off on arrival.
         */
        public static final StreamCodec<FriendlyByteBuf, ParryGlowPayload> CODEC =
                StreamCodec.of(
                        (buf, p) -> { buf.writeVarInt(p.entityId()); buf.writeVarInt(p.durationMs()); },
                        buf -> new ParryGlowPayload(buf.readVarInt(), buf.readVarInt())
                );
        @Override
        public Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

    /**
     * Registers ALL parrymod payloads + their handlers with the NeoForge payload
     * system via the given mod event bus.
     */
    public static void register(IEventBus modEventBus) {
        modEventBus.addListener(ParryNetwork::onRegisterPayloads);
    }

    private static void onRegisterPayloads(RegisterPayloadHandlersEvent event) {
        // "1" is the protocol version; change it whenever any payload's wire format changes.
        PayloadRegistrar reg = event.registrar("1");
        reg.playToServer(
                TriggerParryPayload.TYPE,
                TriggerParryPayload.CODEC,
                ParryNetwork::handleTriggerParry
        );
        reg.playToClient(
                ParrySuccessPayload.TYPE,
                ParrySuccessPayload.CODEC,
                ParryNetwork::handleParrySuccess
        );
        reg.playToClient(
                ParryGlowPayload.TYPE,
                ParryGlowPayload.CODEC,
                ParryNetwork::handleParryGlow
        );
    }

    /**
     * Server-side handler for {@link TriggerParryPayload}.
     * Starts the player's parry state in {@link ParryState}; on success swings the
     * main hand and sends the parry glow.
     */
    private static void handleTriggerParry(TriggerParryPayload payload, IPayloadContext ctx) {
        // Packet handlers start off the main thread; the state change is queued onto it.
        ctx.enqueueWork(() -> {
            Player player = ctx.player();
            // Any other player type is ignored.
            if (player instanceof ServerPlayer sp) {
                // Weaponless can't parry — re-checked here since the server is authoritative.
                if (ParryConfig.REQUIRE_WEAPON.get() && !holdsWeapon(sp)) return;
                // The parry is timed in game ticks, not wall-clock ms.
                long tick = sp.level().getGameTime();
                if (ParryState.tryStartParry(sp.getUUID(), tick,
                        payload.forward(), payload.strafe())) {
                    // With false, the swing goes to tracking clients but is not echoed back to the
                    // presser.
                    sp.swing(InteractionHand.MAIN_HAND, false);
                    // glow for the parry window (ticks → ms)
                    sendParryGlow(sp, ParryConfig.PARRY_WINDOW_TICKS.get() * 50);
                }
            }
        });
    }

    /**
     * True if the player is holding a weapon — any main-hand item with a positive
     * {@code ATTACK_DAMAGE} modifier.
     */
    private static boolean holdsWeapon(ServerPlayer player) {
        ItemStack stack = player.getMainHandItem();
        if (stack.isEmpty()) return false;
        // A one-element array lets the lambda record a hit.
        boolean[] found = { false };
        stack.forEachModifier(EquipmentSlotGroup.MAINHAND, (attribute, modifier) -> {
            // Any positive attack-damage modifier counts, whatever its operation. A stack with no
            // such modifier is not a weapon.
            if (attribute.value() == Attributes.ATTACK_DAMAGE.value() && modifier.amount() > 0) {
                found[0] = true;
            }
        });
        return found[0];
    }

    /** Client-side handler: show/hide the glow on the named entity. */
    private static void handleParryGlow(ParryGlowPayload payload, IPayloadContext ctx) {
        // Queued onto the client main thread, since the tracker's map is unsynchronized.
        ctx.enqueueWork(() -> ParryGlowTracker.set(payload.entityId(), payload.durationMs()));
    }

    /**
     * Client-side handler for {@link ParrySuccessPayload}.
     * Triggers the screen flash via {@link ParryFlashEffect} and runs
     * the {@link ParryClient#consumeParry} bookkeeping.
     */
    private static void handleParrySuccess(ParrySuccessPayload payload, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            // The flash fires before consumeParry's bookkeeping.
            ParryFlashEffect.trigger(payload.perfect());
            ParryClient.consumeParry(payload.perfect());
        });
    }

    /**
     * Sends a {@link ParrySuccessPayload} to the supplied player.
     */
    public static void sendParrySuccess(ServerPlayer player, boolean perfect) {
        PacketDistributor.sendToPlayer(player, new ParrySuccessPayload(perfect));
    }

    /**
     * Sends a {@link ParryGlowPayload} for the player to every client tracking them
     * and to the player themself. Used by {@link #handleTriggerParry} when a parry starts.
     */
    public static void sendParryGlow(ServerPlayer player, int durationMs) {
        // "AndSelf" is included so the parrying player also sees their own glow.
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(
                player, new ParryGlowPayload(player.getId(), durationMs));
    }

    /**
     * Sends a {@link TriggerParryPayload} from client to server, carrying the
     * client's {@code forward} / {@code strafe} inputs.
     */
    public static void sendTriggerParry(float forward, float strafe) {
        PacketDistributor.sendToServer(new TriggerParryPayload(forward, strafe));
    }
}
