/*
 * Freezes the screen briefly after a parry. scheduleFreeze sets a flag; the next onRenderGuiPre
 * copies the main render target into a GL texture and, for 200 ms from that moment, draws the
 * snapshot over the screen with a fading white overlay, returning true while it draws. The texture
 * is deleted when the freeze ends. isActive lets callers check for a held or pending snapshot
 * within 50 ms past the end time.
 */
package com.dordetix.parrymod;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.nio.ByteBuffer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;

import org.joml.Matrix4f;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL30;

public class ParryFreezeEffect {

    /**
     * Set by scheduleFreeze and cleared by the next onRenderGuiPre, which performs the capture.
     */
    private static boolean shouldCapture = false;
    /**
     * GL texture name, or -1 when no snapshot is held.
     */
    private static int capturedTexture = -1;
    private static int capturedW = 0;
    private static int capturedH = 0;

    private static long freezeEndMs = 0;
    private static long freezeStartMs = 0;
    private static final long DURATION_MS = 200;

    public static void scheduleFreeze() {
        shouldCapture = true;
    }

    public static boolean isActive() {
        // A pending capture counts only while the clock is still before the previous end time plus
        // 50 ms.
        return (capturedTexture != -1 || shouldCapture) && System.currentTimeMillis() < freezeEndMs + 50;
    }

    // Draws the captured frame over the screen while a freeze is running
    public static boolean onRenderGuiPre(GuiGraphics graphics) {
        Minecraft mc = Minecraft.getInstance();

        // Capture the current frame if a parry just happened
        if (shouldCapture) {
            shouldCapture = false;
            int w = mc.getWindow().getWidth();
            int h = mc.getWindow().getHeight();

            // glTexImage2D fixes the storage size, so a window resize needs a new texture.
            if (capturedTexture != -1 && (capturedW != w || capturedH != h)) {
                GL11.glDeleteTextures(capturedTexture);
                capturedTexture = -1;
            }

            if (capturedTexture == -1) {
                capturedTexture = GL11.glGenTextures();
                GL11.glBindTexture(GL11.GL_TEXTURE_2D, capturedTexture);
                GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
                GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
                // Allocates w by h RGB storage with no data; the copy below fills it.
                GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGB, w, h, 0, GL11.GL_RGB, GL11.GL_UNSIGNED_BYTE, (ByteBuffer) null);
            }

            // Copies the full window-sized image from the main render target, then unbinds the
            // framebuffer and texture so later drawing is unaffected.
            GL30.glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, mc.getMainRenderTarget().frameBufferId);
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, capturedTexture);
            GL11.glCopyTexSubImage2D(GL11.GL_TEXTURE_2D, 0, 0, 0, 0, 0, w, h);
            GL30.glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, 0);
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);

            capturedW = w;
            capturedH = h;
            freezeStartMs = System.currentTimeMillis();
            // The freeze runs from the capture, not from the scheduleFreeze call.
            freezeEndMs = freezeStartMs + DURATION_MS;
        }

        // False tells the caller nothing was drawn.
        if (capturedTexture == -1) return false;

        long now = System.currentTimeMillis();
        if (now >= freezeEndMs) {
            // The texture is freed at the end, so the next capture allocates a fresh one.
            GL11.glDeleteTextures(capturedTexture);
            capturedTexture = -1;
            return false;
        }

        // Draw the frozen snapshot over the whole screen, in GUI-scaled units, since the shader
        // applies the GUI projection
        int sw = mc.getWindow().getGuiScaledWidth();
        int sh = mc.getWindow().getGuiScaledHeight();

        RenderSystem.setShaderTexture(0, capturedTexture);
        RenderSystem.setShader(GameRenderer::getPositionTexShader);
        RenderSystem.disableDepthTest();
        // Blending off makes the snapshot fully opaque over the live scene.
        RenderSystem.disableBlend();

        // GUI y runs downward, so uv (0,0) sits bottom-left at (0, sh), matching the copied
        // frame's row order
        Matrix4f mat = graphics.pose().last().pose();
        BufferBuilder buf = Tesselator.getInstance().begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_TEX);
        buf.addVertex(mat, 0, sh, 0).setUv(0, 0);
        buf.addVertex(mat, sw, sh, 0).setUv(1, 0);
        buf.addVertex(mat, sw, 0, 0).setUv(1, 1);
        buf.addVertex(mat, 0, 0, 0).setUv(0, 1);
        BufferUploader.drawWithShader(buf.buildOrThrow());
        RenderSystem.enableDepthTest();

        // Fade out the white overlay over time
        float progress = (float)(now - freezeStartMs) / DURATION_MS;
        float alpha = (1.0f - progress) * 0.8f;
        int alphaByte = (int)(alpha * 255.0f);
        int color = (alphaByte << 24) | 0xFFFFFF;
        
        // the overlay goes through graphics, in the same GUI-scaled size as the snapshot
        graphics.fill(0, 0, sw, sh, color);

        return true; // the frozen frame was drawn
    }
}
