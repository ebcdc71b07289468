/*
 * Checks the client path when the arm hook is unavailable. The hook echoes the fallback length, a
 * key press still plays a hand animation lasting the 360 ms swipe fallback, and the vanilla main
 * hand is drawn and moved rather than replaced.
 */
package com.dordetix.parrymod;

import static org.junit.jupiter.api.Assertions.*;

import com.dordetix.parrymod.client.*;
import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.GameHost;
import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J17 without GeckoLib: its own JVM, as ParryArmHooks caches the hook. */
class ParryArmWithoutGeckoLibTest {
    @Test
    void armUnavailableFallbackLengthsVanillaHandKept() {
        GameHost host = GameHost.start(Dist.CLIENT, false);
        ParryConfig.ENABLE_PARRY_ARM_MODEL.set(true);
        ParryConfig.ENABLE_HAND_ANIMATION.set(true);
        assertFalse(ParryArmHooks.get().isAvailable());
        // An unavailable hook returns the fallback argument unchanged: 440 in, 440 out.
        assertEquals(440, ParryArmHooks.get().animationLengthMs(ParryArmHook.ANIM_IMPACT, 440));
        long before = System.currentTimeMillis();
        KeyMapping.click(GLFW.GLFW_KEY_R);
        host.tick();
        long after = System.currentTimeMillis();
        // The two bounds bracket the press. The swipe began no earlier than before, so it still
        // plays 359 ms later, and no later than after, so it has stopped 360 ms past that.
        assertTrue(ParryHandAnimation.isPlaying(before + 359)); // swipe fallback: 360 ms
        assertFalse(ParryHandAnimation.isPlaying(after + 360));
        host.frame();
        assertFalse(host.hands.get(0).isCanceled());
        assertNotEquals(new Matrix4f(), host.hands.get(0).getPoseStack().last().pose()); // the sweep instead
    }
}
