/*
 * Serves as the client-only entry point: it registers the parry key, a config screen and a glow
 * layer on every player renderer, then drives input and drawing from game-bus events. Each client
 * tick drains presses of the key. A press is accepted only when ParryHud reports ready; it then
 * starts the HUD gauge and the hand animation on one shared millisecond timestamp and sends the
 * movement input through ParryNetwork. Hand rendering picks either the animated arm model or the
 * simple sweep, and the GUI events draw the freeze effect, flash and gauge. consumeParry is the
 * public hook that fans success feedback out to the HUD, hand animation and freeze effect.
 */
package com.dordetix.parrymod;

import com.dordetix.parrymod.client.ParryArmHook;
import com.dordetix.parrymod.client.ParryArmHooks;
import com.dordetix.parrymod.client.ParryGlowLayer;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.InteractionHand;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

import org.lwjgl.glfw.GLFW;

@Mod(value = Parry.MODID, dist = Dist.CLIENT)
public class ParryClient {

    /**
     * Defaults to R with the given translation keys; it is registered in onRegisterKeyMappings so
     * it can be rebound, and it is read only in onClientTick.
     */
    public static final KeyMapping PARRY_KEY = new KeyMapping(
            "key.parry.parry",
            GLFW.GLFW_KEY_R,
            "key.categories.parry"
    );

    /**
     * Converts the window from ticks to milliseconds at 50 ms per tick, so the default of 6 ticks
     * gives 300 ms; the long literal keeps the product in long arithmetic.
     */
    private static long getParryMs() {
        return ParryConfig.PARRY_WINDOW_TICKS.get() * 50L;
    }

    /**
     * The same tick conversion: the default of 20 ticks gives 1000 ms, and the maximum of 1200
     * ticks gives 60000 ms.
     */
    private static long getCooldownMs() {
        return ParryConfig.PARRY_COOLDOWN_TICKS.get() * 50L;
    }

    /**
     * Plays the client-side feedback for a successful parry.
     * {@code perfect} marks a perfect parry.
     */
    public static void consumeParry(boolean perfect) {
        ParryHud.onSuccess(perfect);
        ParryHandAnimation.onSuccess();
        ParryFreezeEffect.scheduleFreeze();
    }

    public ParryClient(ModContainer container, IEventBus modEventBus) {
        container.registerExtensionPoint(IConfigScreenFactory.class,
                (owner, parent) -> new ConfigurationScreen(container, parent));

        modEventBus.addListener(this::onRegisterKeyMappings);
        modEventBus.addListener(this::onClientSetup);
        modEventBus.addListener(this::onAddLayers);

        NeoForge.EVENT_BUS.register(this);
    }

    private void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(PARRY_KEY);
    }

    private void onClientSetup(FMLClientSetupEvent event) {
        Parry.LOGGER.info("Parry client setup done.");
    }

    private void onAddLayers(EntityRenderersEvent.AddLayers event) {
        // Add the glow layer to every player model, so a parry
        // reads the same regardless of the skin.
        for (PlayerSkin.Model skin : event.getSkins()) {
            // The pattern match skips any renderer that is not a PlayerRenderer, so the layer is
            // only added where it can attach.
            if (event.getSkin(skin) instanceof PlayerRenderer renderer) {
                renderer.addLayer(new ParryGlowLayer(renderer));
            }
        }
    }

    @SubscribeEvent
    public void onLoggedOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // Drops whatever ParryGlowTracker holds when the client leaves a server.
        ParryGlowTracker.clear();
    }

    @SubscribeEvent
    public void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();

        // Tuning aid: restarts the swing whenever it has finished playing.
        // No parry packet is sent for it.
        if (ParryConfig.ARM_PREVIEW_LOOP.get()
                && mc.player != null
                && mc.screen == null
                && !ParryHandAnimation.isPlaying(System.currentTimeMillis())) {
            // Because the check runs every tick and requires the previous swing to have ended, the
            // loop restarts at most one tick late.
            ParryHandAnimation.beginPreview(System.currentTimeMillis());
        }

        // consumeClick yields true once per queued press, so every press since the last tick is
        // handled, including several quick ones.
        while (PARRY_KEY.consumeClick()) {
            // Presses made with no player or with a screen open are consumed and discarded, not
            // deferred.
            if (mc.player == null || mc.screen != null) continue;

            long now = System.currentTimeMillis();
            // A denied press only gives feedback: no animation starts and no packet is sent.
            if (!ParryHud.isReady(now)) {
                ParryHud.onDenied();
                continue;
            }

            // The same timestamp is passed to the gauge and the animation so both start together;
            // the gauge also gets the window and cooldown lengths in milliseconds.
            ParryHud.begin(now, getParryMs(), getCooldownMs());
            ParryHandAnimation.begin(now);

            // WASD input as -1, 0 or 1 per axis, sent along with the parry.
            float forward = mc.player.input.up ? 1.0f : (mc.player.input.down ? -1.0f : 0.0f);
            // When opposite keys are held, the first one checked wins: W with S gives forward 1,
            // and A with D gives strafe 1.
            float strafe  = mc.player.input.left ? 1.0f : (mc.player.input.right ? -1.0f : 0.0f);

            // The client does not decide whether the parry succeeds; it only reports the attempt
            // and the input.
            ParryNetwork.sendTriggerParry(forward, strafe);
        }
    }

    @SubscribeEvent
    public void onRenderHand(RenderHandEvent event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        // This event fires once per hand, so the off-hand pass reaches the sweep below even while
        // the arm model is active.
        boolean mainHand = event.getHand() == InteractionHand.MAIN_HAND;
        ParryArmHook arm = ParryArmHooks.get();

        // The animated arm replaces vanilla's main-hand pass while it swings.
        // It is restricted to an empty main hand because that is all
        // the model can draw: there is no item slot.
        if (ParryConfig.ENABLE_PARRY_ARM_MODEL.get()
                && arm.isAvailable()
                && mainHand
                && event.getItemStack().isEmpty()
                && ParryHandAnimation.isPlaying(System.currentTimeMillis())) {
            // Cancelling suppresses vanilla's main-hand drawing for this frame; the custom arm
            // then draws in its place with the player's main-arm side.
            event.setCanceled(true);
            arm.renderFirstPerson(
                    event.getPoseStack(), event.getMultiBufferSource(),
                    event.getPackedLight(), event.getPartialTick(),
                    mc.player.getMainArm());
            // Returning here keeps the simple sweep from also being applied to a pass that has
            // already been replaced.
            return;
        }

        // The simple sweep rides on vanilla's pass and therefore works with any
        // held item, including empty hands. Off by default.
        if (ParryConfig.ENABLE_HAND_ANIMATION.get()) {
            // Modifies the pose stack before vanilla draws the hand, and it is called for either
            // hand with that hand passed along.
            ParryHandAnimation.apply(event.getPoseStack(), mc.player, event.getHand());
        }
    }

    @SubscribeEvent
    public void onRenderGuiPre(RenderGuiEvent.Pre event) {
        ParryFreezeEffect.onRenderGuiPre(event.getGuiGraphics());
    }

    /**
     * LOWEST priority makes this run after listeners at normal priority, so the flash and gauge
     * are drawn over their output.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onRenderGuiPost(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // Nothing is drawn while the GUI is hidden or any screen is open.
        if (mc.player == null || mc.options.hideGui || mc.screen != null) return;

        GuiGraphics g = event.getGuiGraphics();
        // GUI-scaled sizes put positions in GUI pixels, the same unit as HUD_Y_OFFSET.
        int sw = mc.getWindow().getGuiScaledWidth();
        int sh = mc.getWindow().getGuiScaledHeight();

        if (ParryConfig.ENABLE_PARRY_FLASH.get()) {
            ParryFlashEffect.render(g, sw, sh);
        }
        if (ParryConfig.ENABLE_PARRY_HUD.get()) {
            ParryHud.render(g, mc.font, sw, sh);
        }
    }
}
