// Stand-in for Minecraft 1.21.1 (Mojang), which no registry serves here: only what the parry mod, its host and tests call.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

import org.joml.Matrix4f;

/** Records what is drawn, each with the pose at that time, instead of rasterising it. */
public class GuiGraphics {
    public record Fill(int x0, int y0, int x1, int y1, int colorTop, int colorBottom, Matrix4f pose) {
    }

    public record Text(String text, float x, float y, int color, Matrix4f pose) {
    }

    private final PoseStack pose = new PoseStack();
    public final List<Fill> fills = new ArrayList<>();
    public final List<Text> texts = new ArrayList<>();
    public int flushes;

    public PoseStack pose() { return pose; }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        fillGradient(x0, y0, x1, y1, color, color);
    }

    public void fillGradient(int x0, int y0, int x1, int y1, int colorTop, int colorBottom) {
        fills.add(new Fill(x0, y0, x1, y1, colorTop, colorBottom, new Matrix4f(pose.last().pose())));
    }

    public int drawString(Font font, String text, float x, float y, int color, boolean dropShadow) {
        texts.add(new Text(text, x, y, color, new Matrix4f(pose.last().pose())));
        return (int) x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text.getString(), x, y, color, true);
    }

    public void drawCenteredString(Font font, Component text, int centerX, int y, int color) {
        drawString(font, text.getString(), centerX - font.width(text.getString()) / 2f, y, color, true);
    }

    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {
        drawString(font, text, mouseX + 12, mouseY - 12, 0xFFFFFF);
    }

    public void flush() { flushes++; }

    /** The strings drawn so far, in order. */
    public List<String> strings() {
        return texts.stream().map(Text::text).toList();
    }
}
