/*
 * Serves as the common mod entry point, loaded on both sides. Static deferred registers collect a
 * parry sound event and a parry criterion trigger when the class loads. The constructor then
 * registers the server and client config specs, attaches both registers and the network setup to
 * the mod event bus, and subscribes a game-bus event handler.
 */
package com.dordetix.parrymod;

import com.mojang.logging.LogUtils;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

@Mod(Parry.MODID)
public class Parry {
    public static final String MODID = "parry";
    public static final Logger LOGGER = LogUtils.getLogger();

    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(Registries.SOUND_EVENT, MODID);

    public static final DeferredRegister<CriterionTrigger<?>> TRIGGERS =
            DeferredRegister.create(Registries.TRIGGER_TYPE, MODID);

    /**
     * The trigger is registered under the id "parry", and the holder resolves only after TRIGGERS
     * is attached to the mod bus and registration has run.
     */
    public static final DeferredHolder<CriterionTrigger<?>, ParryTrigger> PARRY_TRIGGER =
            TRIGGERS.register("parry", ParryTrigger::new);

    // Parry başarı sesi tanımı
    public static final DeferredHolder<SoundEvent, SoundEvent> PARRY_SUCCESS =
            SOUNDS.register("parry_success", () ->
                    SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath(MODID, "parry_success")));

    public Parry(IEventBus modEventBus, ModContainer modContainer) {
        // Sunucu ve İstemci tarafı için konfigürasyonları kaydet
        modContainer.registerConfig(ModConfig.Type.SERVER, ParryConfig.SERVER_SPEC);
        modContainer.registerConfig(ModConfig.Type.CLIENT, ParryConfig.CLIENT_SPEC);

        // Attaching the registers to the mod bus is what makes their entries register; without
        // these calls PARRY_SUCCESS and PARRY_TRIGGER would never be bound.
        SOUNDS.register(modEventBus);
        TRIGGERS.register(modEventBus);

        ParryNetwork.register(modEventBus);

        NeoForge.EVENT_BUS.register(new ParryEventHandler());

        LOGGER.info("Parry Mod loaded!");
    }
}
