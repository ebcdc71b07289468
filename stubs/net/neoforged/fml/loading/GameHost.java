// Stand-in for the host: what NeoForge's loader (FML) and the game do around the mod, which no registry serves here.
package net.neoforged.fml.loading;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Loads the mods found beside META-INF/neoforge.mods.toml the way the loader does, then runs one
 * integrated world: a server level with its player and, on a client, the local player, window and frames.
 */
public final class GameHost {
    private static GameHost current;
    private static Window window;
    private long lastTickMs;

    public final Dist dist;
    public final IEventBus modBus = BusBuilder.builder().build();
    public final Map<String, ModContainer> containers = new LinkedHashMap<>();
    public final Map<ResourceLocation, Map<ResourceLocation, Object>> registries = new LinkedHashMap<>();
    public final Map<ResourceLocation, PayloadRegistrar.Registration<?>> payloads = new LinkedHashMap<>();
    public final Map<PlayerSkin.Model, PlayerRenderer> playerRenderers = new EnumMap<>(PlayerSkin.Model.class);
    public final List<CustomPacketPayload> delivered = new ArrayList<>();
    public final Queue<Runnable> serverWork = new ArrayDeque<>();
    public final Queue<Runnable> clientWork = new ArrayDeque<>();
    public final ServerLevel serverLevel = new ServerLevel();
    public final ServerPlayer serverPlayer;
    public final LocalPlayer player;
    public final Minecraft minecraft;
    public final MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
    /** The hand events of the last frame, main hand first. */
    public final List<RenderHandEvent> hands = new ArrayList<>();

    private GameHost(Dist dist, boolean geckolib) throws Exception {
        this.dist = dist;
        current = this;
        // A fresh game bus replaces the old one on each start, whereas in NeoForge EVENT_BUS is
        // one final bus for the whole game.
        NeoForge.EVENT_BUS = BusBuilder.builder().build();

        // Mods for both dists are constructed first here, whereas the loader orders mods by the
        // dependencies their mods.toml declares.
        List<Class<?>> entryClasses = findModClasses().stream()
                .filter(c -> List.of(c.getAnnotation(Mod.class).dist()).contains(dist))
                .sorted(Comparator.comparingInt(c -> c.getAnnotation(Mod.class).dist().length == 2 ? 0 : 1))
                .toList();
        Set<String> ids = new HashSet<>(Set.of("minecraft", "neoforge"));
        if (geckolib) ids.add("geckolib");
        for (Class<?> c : entryClasses) {
            String id = c.getAnnotation(Mod.class).value();
            ids.add(id);
            containers.computeIfAbsent(id, ModContainer::new);
        }
        ModList.of(ids);
        for (Class<?> c : entryClasses) construct(c, containers.get(c.getAnnotation(Mod.class).value()));

        // RegisterEvent reaches only these two registries here, whereas NeoForge posts it once for
        // every registry.
        for (ResourceLocation key : List.of(Registries.SOUND_EVENT, Registries.TRIGGER_TYPE)) {
            registries.put(key, new LinkedHashMap<>());
            modBus.post(new RegisterEvent(key, registries.get(key)));
        }
        modBus.post(new RegisterPayloadHandlersEvent(payloads));

        serverPlayer = new ServerPlayer(serverLevel, java.util.UUID.randomUUID());
        // No PlayerLoggedInEvent is posted when the server player joins here, unlike the game.
        serverLevel.addFreshEntity(serverPlayer);
        if (dist == Dist.CLIENT) {
            modBus.post(new RegisterKeyMappingsEvent());
            playerRenderers.put(PlayerSkin.Model.WIDE, new PlayerRenderer(false));
            playerRenderers.put(PlayerSkin.Model.SLIM, new PlayerRenderer(true));
            modBus.post(new EntityRenderersEvent.AddLayers(playerRenderers));
            if (window == null) window = new Window(854, 480, 2);
            player = new LocalPlayer(new Level(), serverPlayer.getUUID());
            player.setId(serverPlayer.getId());
            minecraft = new Minecraft(window, player);
            // Client setup comes here after the local player and Minecraft exist, whereas in the
            // game it fires during mod loading, before any world or player.
            modBus.post(new FMLClientSetupEvent());
        } else {
            player = null;
            minecraft = null;
        }
    }

    /** Loads the mods for the dist; geckolib says whether GeckoLib is among the loaded mods. */
    public static GameHost start(Dist dist, boolean geckolib) {
        try {
            return new GameHost(dist, geckolib);
        } catch (Exception e) {
            throw new IllegalStateException("The game could not start", e);
        }
    }

    public static GameHost current() { return current; }

    /**
     * One game tick, paced at 20 a second as the game runs them: the client's queued work and tick
     * event, then the server's clock and queued work.
     */
    public void tick() {
        long wait = lastTickMs + 50 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        lastTickMs = System.currentTimeMillis();
        if (minecraft != null) {
            runAll(clientWork);
            // Only ClientTickEvent.Post is posted here, and no server tick event, whereas the game
            // posts Pre and Post events for both sides each tick.
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        }
        serverLevel.tickTime();
        runAll(serverWork);
    }

    /** One client frame: the local player drawn, both first-person hands, then the GUI. */
    public GuiGraphics frame() {
        playerRenderers.get(player.getSkin().model()).render(player, new PoseStack(), buffers, LightTexture.FULL_BRIGHT);
        hands.clear();
        for (InteractionHand hand : InteractionHand.values()) {
            hands.add(NeoForge.EVENT_BUS.post(new RenderHandEvent(hand, new PoseStack(), buffers,
                    LightTexture.FULL_BRIGHT, 0f, player.getItemInHand(hand))));
        }
        GuiGraphics graphics = new GuiGraphics();
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Pre(graphics));
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
        return graphics;
    }

    /** The player leaves: the server's logout event, and the client's. */
    public void logout() {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(serverPlayer));
        if (minecraft != null) NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
    }

    public void stopServer() { NeoForge.EVENT_BUS.post(new ServerStoppedEvent()); }

    /**
     * Reads an advancement criterion ({"trigger": id, "conditions": {...}}) as a datapack would and
     * makes the server player listen for it.
     */
    public CriterionTrigger.Listener<?> addCriterion(JsonObject criterion) {
        ResourceLocation id = ResourceLocation.parse(criterion.get("trigger").getAsString());
        if (!(registries.get(Registries.TRIGGER_TYPE).get(id) instanceof CriterionTrigger<?> trigger)) {
            throw new IllegalArgumentException("Unknown criterion trigger: " + id);
        }
        return listen(trigger, criterion.has("conditions") ? criterion.get("conditions") : new JsonObject());
    }

    private <T> CriterionTrigger.Listener<T> listen(CriterionTrigger<T> trigger, JsonElement conditions) {
        CriterionTrigger.Listener<T> listener = new CriterionTrigger.Listener<>(trigger.codec().parse(conditions));
        trigger.addPlayerListener(serverPlayer, listener);
        return listener;
    }

    private void construct(Class<?> entryClass, ModContainer container) throws Exception {
        Constructor<?> constructor = entryClass.getConstructors()[0];
        Object[] args = new Object[constructor.getParameterCount()];
        for (int i = 0; i < args.length; i++) {
            Class<?> type = constructor.getParameterTypes()[i];
            if (type == IEventBus.class) args[i] = modBus;
            else if (type == ModContainer.class) args[i] = container;
            else if (type == Dist.class) args[i] = dist;
            else throw new IllegalStateException(entryClass.getName() + " asks for an unknown " + type.getName());
        }
        constructor.newInstance(args);
    }

    /** The @Mod classes in the class folder that holds META-INF/neoforge.mods.toml. */
    private static List<Class<?>> findModClasses() throws Exception {
        URL toml = GameHost.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
        if (toml == null) throw new IllegalStateException("META-INF/neoforge.mods.toml is not on the classpath");
        Path root = Path.of(toml.toURI()).getParent().getParent();
        List<Class<?>> found = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(p -> p.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
                Class<?> c = Class.forName(name, false, GameHost.class.getClassLoader());
                if (c.isAnnotationPresent(Mod.class)) found.add(c);
            }
        }
        return found;
    }

    private static void runAll(Queue<Runnable> work) {
        for (Runnable task; (task = work.poll()) != null; ) task.run();
    }
}
