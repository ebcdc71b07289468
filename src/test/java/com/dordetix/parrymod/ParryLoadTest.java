/*
 * Boots the mod through GameHost as the game does and checks what loading leaves behind. On a
 * client, the success sound and criterion trigger must be registered under the mod's namespace,
 * along with three payload types and the parry key on R. Every player renderer must carry a glow
 * layer, the container must hold one server and one client config, and a config-screen factory
 * must build a ConfigurationScreen bound to that container. On a dedicated server, the
 * config-screen factory must be absent, while three payload types are still registered.
 */
package com.dordetix.parrymod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dordetix.parrymod.client.ParryGlowLayer;

import java.util.Map;
import java.util.Set;

import net.minecraft.client.KeyMapping;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.GameHost;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J1: loading the mod as the game does, on a client and on a dedicated server. */
class ParryLoadTest {
    @Test
    void clientLoadRegistersEverything() {
        GameHost host = GameHost.start(Dist.CLIENT, true);
        ModContainer container = host.containers.get(Parry.MODID);

        assertEquals(ResourceLocation.fromNamespaceAndPath("parry", "parry_success"), Parry.PARRY_SUCCESS.get().location());
        // assertSame requires the registry to hold the very object Parry.PARRY_TRIGGER supplies,
        // not merely an equal one.
        assertSame(Parry.PARRY_TRIGGER.get(),
                host.registries.get(Registries.TRIGGER_TYPE).get(ResourceLocation.fromNamespaceAndPath("parry", "parry")));
        // Comparing as sets ignores order, so only the three ids count: trigger, success and glow.
        assertEquals(Set.of("parry:trigger_parry", "parry:parry_success", "parry:parry_glow"),
                Set.copyOf(host.payloads.keySet().stream().map(ResourceLocation::toString).toList()));
        assertEquals("key.parry.parry", KeyMapping.BY_KEY.get(GLFW.GLFW_KEY_R).getName());
        host.playerRenderers.values().forEach(renderer ->
                assertTrue(renderer.layers.stream().anyMatch(layer -> layer instanceof ParryGlowLayer)));
        // The map must contain exactly these two entries, so any extra config type would fail the
        // check.
        assertEquals(Map.of(ModConfig.Type.SERVER, ParryConfig.SERVER_SPEC, ModConfig.Type.CLIENT, ParryConfig.CLIENT_SPEC),
                container.getConfigs());
        ConfigurationScreen screen = assertInstanceOf(ConfigurationScreen.class,
                container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, null));
        assertSame(container, screen.getContainer());
    }

    @Test
    void dedicatedServerLoadsNoClientPart() {
        GameHost host = GameHost.start(Dist.DEDICATED_SERVER, false);
        assertTrue(host.containers.get(Parry.MODID).getCustomExtension(IConfigScreenFactory.class).isEmpty());
        // The dedicated server sees the same payload count as the client, so payload registration
        // does not depend on the side.
        assertEquals(3, host.payloads.size());
    }
}
