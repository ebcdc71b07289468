// Stand-in for Minecraft 1.21.1 (Mojang), which no registry serves here: only what the parry mod, its host and tests call.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;

/** A vertical list of rows itemHeight tall between top and bottom, centred horizontally; no scrolling. */
public abstract class ContainerObjectSelectionList<E extends ContainerObjectSelectionList.Entry<E>>
        implements GuiEventListener, NarratableEntry {
    protected final Minecraft minecraft;
    protected final int width;
    protected final int height;
    protected final int top;
    protected final int bottom;
    protected final int itemHeight;
    protected boolean centerListVertically = true;
    private final List<E> entries = new ArrayList<>();

    public ContainerObjectSelectionList(Minecraft minecraft, int width, int height, int top, int bottom, int itemHeight) {
        this.minecraft = minecraft;
        this.width = width;
        this.height = height;
        this.top = top;
        this.bottom = bottom;
        this.itemHeight = itemHeight;
    }

    /** Appends the entry and returns its index. */
    protected int addEntry(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    protected int getItemCount() { return entries.size(); }

    protected E getEntry(int index) { return entries.get(index); }

    public int getRowWidth() { return 220; }

    public int getRowLeft() { return (width - getRowWidth()) / 2; }

    /** Rows start 4 below top, or are centred in top..bottom when centerListVertically and they fit. */
    protected int getRowTop(int index) {
        int start = top + 4;
        if (centerListVertically) start += Math.max(0, (bottom - top - getItemCount() * itemHeight) / 2);
        return start + index * itemHeight;
    }

    /** Whether the point lies in the list's area, 0..width across and top..bottom down. */
    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseY >= top && mouseY <= bottom && mouseX >= 0 && mouseX <= width;
    }

    protected int getScrollbarPosition() { return getRowLeft() + getRowWidth() + 6; }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderList(graphics, mouseX, mouseY, partialTick);
    }

    /** Renders every entry at its row, height itemHeight - 4. */
    protected void renderList(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int left = getRowLeft();
        int rowWidth = getRowWidth();
        for (int i = 0; i < getItemCount(); i++) {
            int rowTop = getRowTop(i);
            boolean hovered = mouseY >= rowTop && mouseY < rowTop + itemHeight
                    && mouseX >= left && mouseX < left + rowWidth;
            getEntry(i).render(graphics, i, rowTop, left, rowWidth, itemHeight - 4, mouseX, mouseY, hovered, partialTick);
        }
    }

    public abstract static class Entry<E extends Entry<E>> {
        public abstract void render(GuiGraphics graphics, int index, int top, int left, int width, int height,
                int mouseX, int mouseY, boolean hovered, float partialTick);

        public abstract List<? extends GuiEventListener> children();

        public abstract List<? extends NarratableEntry> narratables();
    }
}
