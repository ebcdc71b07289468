/*
 * Shows the mod's settings as a scrolling list of rows grouped under header rows. The Done button
 * writes them back to the config values. Each setting row keeps a pending value in its own widget:
 * a toggle button's state or an edit box's text. Nothing reaches the config until Done calls save
 * on every Saveable row, and leaving through onClose alone writes nothing. During each frame the
 * list records which row is under the mouse, and the screen then draws that row's tooltip. Numeric
 * rows filter typing to parseable text, colour out-of-range text red, and clamp to their range on
 * save.
 */
package com.dordetix.parrymod;

import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ParryConfigScreen extends Screen {

    /**
     * Screen shown again by onClose.
     */
    private final Screen parent;
    /**
     * Replaced each time init runs, and its rows read the current config values at that point, so
     * any unsaved edits are lost.
     */
    private ConfigEntryList list;

    public ParryConfigScreen(Screen parent) {
        // This component is the title Screen keeps; the heading drawn in render is a separate
        // literal.
        super(Component.translatable("parry.configuration.title")
                .withStyle(style -> style)
                .append(""));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // The list spans from y 32 to height - 32 with rows 25 pixels tall. The 32-pixel strip
        // left at the bottom holds the Done button, placed at height - 27 and 20 high.
        this.list = new ConfigEntryList(this.minecraft, this.width, this.height, 32, this.height - 32, 25);

        // Parry Settings
        this.list.addEntry(new CategoryEntry(Component.translatable("parry.configuration.Parry Settings")));
        // The 1 to 100 range is used three times: for the red text colour, for the clamp on save
        // and for the tooltip's range line. For example, 20 ticks is one second.
        this.list.addEntry(new IntEntry(Component.translatable("parry.configuration.parryWindowTicks"), Component.literal("Duration of the parry window in ticks (1 second = 20 ticks)."), ParryConfig.PARRY_WINDOW_TICKS, 1, 100));
        // A minimum of 0 allows no cooldown; 1200 ticks is 60 seconds at 20 ticks per second.
        this.list.addEntry(new IntEntry(Component.translatable("parry.configuration.parryCooldownTicks"), Component.literal("Cooldown after a parry attempt in ticks (1 second = 20 ticks)."), ParryConfig.PARRY_COOLDOWN_TICKS, 0, 1200));
        this.list.addEntry(new BooleanEntry(Component.translatable("parry.configuration.enableChainMode"), Component.literal("If true, landing a successful parry instantly resets the cooldown."), ParryConfig.ENABLE_CHAIN_MODE));

        // Fall Damage Parry Settings
        this.list.addEntry(new CategoryEntry(Component.translatable("parry.configuration.Fall Damage Parry Settings")));
        this.list.addEntry(new BooleanEntry(Component.translatable("parry.configuration.enableFallDamageParry"), Component.literal("Whether parrying fall damage is enabled."), ParryConfig.ENABLE_FALL_DAMAGE_PARRY));
        // Double rows take decimal input, and the range is shown as 0.0 ~ 5.0 because doubles
        // print with a decimal point.
        this.list.addEntry(new DoubleEntry(Component.translatable("parry.configuration.fallDamageExplosionScaling"), Component.literal("How much the fall damage explosion radius scales with damage amount."), ParryConfig.FALL_DAMAGE_EXPLOSION_SCALING, 0.0, 5.0));
        this.list.addEntry(new DoubleEntry(Component.translatable("parry.configuration.fallDamageExplosionMinBlocks"), Component.literal("Minimum fall distance (in blocks) required to create an explosion."), ParryConfig.FALL_DAMAGE_EXPLOSION_MIN_BLOCKS, 0.0, 1000.0));

        // Client Settings
        this.list.addEntry(new CategoryEntry(Component.literal("Parry Client Settings")));
        this.list.addEntry(new BooleanEntry(Component.translatable("parry.configuration.enableParryFlash"), Component.literal("If true, displays a white screen flash on successful parries."), ParryConfig.ENABLE_PARRY_FLASH));

        // The list is registered for input only and drawn by hand in render, so the title can go
        // above it. The Done button is registered as renderable, so super.render draws it.
        this.addWidget(this.list);
        this.addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, button -> {
            // Entries are saved before onClose leaves the screen. Reversing these two lines would
            // leave the screen before any value is written.
            this.list.save();
            this.onClose();
        }).bounds(this.width / 2 - 100, this.height - 27, 200, 20).build());
    }

    @Override
    public void render(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
        // Drawing order sets layering: the list is drawn over renderBackground, the title over the list,
        // and the tooltip last so it sits on top of everything.
        this.renderBackground(pGuiGraphics);
        this.list.render(pGuiGraphics, pMouseX, pMouseY, pPartialTick);
        // Drawn at y 12, in the strip above the list's top edge at 32.
        pGuiGraphics.drawCenteredString(this.font, Component.literal("Parry it! Configuration"), this.width / 2, 12, 0xFFFFFF);
        super.render(pGuiGraphics, pMouseX, pMouseY, pPartialTick);

        // Render Tooltip
        ConfigEntry hovered = this.list.getHoveredEntry();
        if (hovered instanceof TooltipProvider tp) {
            Component tooltip = tp.getTooltip();
            if (tooltip != null) {
                pGuiGraphics.renderTooltip(this.font, tooltip, pMouseX, pMouseY);
            }
        }
    }

    @Override
    public void onClose() {
        // Returns to the parent without calling save, so pending edits are discarded.
        this.minecraft.setScreen(this.parent);
    }

    // Entries that provide tooltips
    interface TooltipProvider {
        /**
         * Implemented by the setting rows; header rows don't implement it, so no tooltip shows
         * over them.
         */
        Component getTooltip();
    }

    // --- Abstract Base Entry ---
    abstract static class ConfigEntry extends ContainerObjectSelectionList.Entry<ConfigEntry> {
    }

    // --- List Class ---
    private class ConfigEntryList extends ContainerObjectSelectionList<ConfigEntry> {

        public ConfigEntryList(Minecraft mc, int width, int height, int top, int bottom, int itemHeight) {
            super(mc, width, height, top, bottom, itemHeight);
            // Rows start at the list's top instead of being centred when they don't fill its
            // height.
            this.centerListVertically = false;
        }

        @Override
        public int getRowWidth() {
            // Setting rows place their controls from this right edge: the field or toggle at width
            // - 99 and the reset button at width - 20.
            return 310;
        }

        @Override
        protected int getScrollbarPosition() {
            // Moves the scrollbar 30 pixels right of its default spot to clear the 310-wide rows.
            return super.getScrollbarPosition() + 30;
        }

        @Override
        public int addEntry(ConfigEntry entry) {
            // Widens the protected inherited method to public so init can add rows.
            return super.addEntry(entry);
        }

        public void save() {
            // Visits rows in list order. Headers are not Saveable and are skipped. A numeric row
            // whose text doesn't parse leaves its config value as it was.
            for (int i = 0; i < this.getItemCount(); i++) {
                ConfigEntry entry = this.getEntry(i);
                if (entry instanceof Saveable s) s.save();
            }
        }

        @Override
        public void render(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
            super.render(pGuiGraphics, pMouseX, pMouseY, pPartialTick);
        }

        /**
         * Null before the first frame and whenever no row is under the mouse.
         */
        public ConfigEntry getHoveredEntry() { return hoveredEntry; }

        private ConfigEntry hoveredEntry = null;

        @Override
        protected void renderList(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
            // Cleared first, so moving off every row also clears the tooltip.
            this.hoveredEntry = null; // Reset every frame
            super.renderList(pGuiGraphics, pMouseX, pMouseY, pPartialTick);

            // Checks all rows. A row scrolled out of view has its top outside the list, so
            // isMouseOver keeps it from matching.
            for (int i = 0; i < this.getItemCount(); i++) {
                int top = this.getRowTop(i);
                int bottom = top + this.itemHeight;
                // A row counts as hovered when the mouse is over the list, pMouseY is in [top, top +
                // itemHeight) and pMouseX is between getRowLeft() and getRowLeft() + getRowWidth(),
                // which is 310 wide. A later matching row overwrites an earlier one.
                if (this.isMouseOver(pMouseX, pMouseY) && pMouseY >= top && pMouseY < bottom && pMouseX >= this.getRowLeft() && pMouseX <= this.getRowLeft() + this.getRowWidth()) {
                    this.hoveredEntry = this.getEntry(i);
                }
            }
        }
    }

    /**
     * Implemented by rows holding a pending value that save writes to the config.
     */
    interface Saveable { void save(); }

    // --- Category Entry ---
    class CategoryEntry extends ConfigEntry {
        private final Component label;

        CategoryEntry(Component label) {
            this.label = label;
        }

        @Override
        public void render(GuiGraphics guiGraphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovered, float partialTick) {
            // Centred on the whole screen's width rather than the row's, in yellow, 6 pixels below
            // the row top.
            guiGraphics.drawCenteredString(ParryConfigScreen.this.font, this.label, ParryConfigScreen.this.width / 2, top + 6, 0xFFFF00);
        }

        @Override
        public List<? extends GuiEventListener> children() {
            // No children, so a header takes no focus or clicks.
            return Collections.emptyList();
        }

        @Override
        public List<? extends NarratableEntry> narratables() {
            return Collections.emptyList();
        }
    }

    // --- Boolean Entry ---
    class BooleanEntry extends ConfigEntry implements Saveable, TooltipProvider {
        private final Component label;
        private final Component tooltip;
        private final ModConfigSpec.BooleanValue configValue;
        /**
         * Pending value: starts from the config, is changed by both buttons and is written only by
         * save.
         */
        private boolean currentValue;
        private final Button toggleButton;
        private final Button resetButton;

        BooleanEntry(Component label, Component tooltip, ModConfigSpec.BooleanValue configValue) {
            this.label = label;
            this.tooltip = tooltip;
            this.configValue = configValue;
            this.currentValue = configValue.get();

            // Each click flips the pending value and relabels the button to match.
            this.toggleButton = Button.builder(formatBoolValue(currentValue), btn -> {
                this.currentValue = !this.currentValue;
                btn.setMessage(formatBoolValue(currentValue));
            }).bounds(0, 0, 75, 20).build();

            // Sets only the pending value to the spec default; Done must still be pressed to store
            // it.
            this.resetButton = Button.builder(Component.literal("⟲"), btn -> {
                this.currentValue = configValue.getDefault();
                this.toggleButton.setMessage(formatBoolValue(currentValue));
            }).bounds(0, 0, 20, 20).build();
        }

        private Component formatBoolValue(boolean val) {
            // The label reads true in green or false in red.
            return val ? Component.literal("true").withStyle(s -> s.withColor(0x55FF55))
                       : Component.literal("false").withStyle(s -> s.withColor(0xFF5555));
        }

        @Override
        public void render(GuiGraphics guiGraphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovered, float partialTick) {
            guiGraphics.drawString(ParryConfigScreen.this.font, label, left, top + 6, 0xFFFFFF);
            // The toggle is 75 wide and starts 99 from the right edge, so it ends 24 from the
            // edge, 4 pixels before the 20-wide reset button. In a 310 row, relative to left, that
            // is toggle 211 to 286 and reset 290 to 310.
            this.toggleButton.setX(left + width - 99);
            this.toggleButton.setY(top);
            this.toggleButton.render(guiGraphics, mouseX, mouseY, partialTick);
            this.resetButton.setX(left + width - 20);
            this.resetButton.setY(top);
            this.resetButton.render(guiGraphics, mouseX, mouseY, partialTick);
        }

        @Override
        public void save() {
            configValue.set(this.currentValue);
        }

        @Override
        public Component getTooltip() { return tooltip; }

        /**
         * Returned so the list forwards clicks and focus to both buttons.
         */
        @Override
        public List<? extends GuiEventListener> children() { return List.of(toggleButton, resetButton); }

        @Override
        public List<? extends NarratableEntry> narratables() { return List.of(toggleButton, resetButton); }
    }

    // --- Int Entry ---
    class IntEntry extends ConfigEntry implements Saveable, TooltipProvider {
        private final Component label;
        private final Component tooltip;
        private final ModConfigSpec.IntValue configValue;
        private final int min, max;
        private final EditBox editBox;
        private final Button resetButton;

        IntEntry(Component label, Component tooltip, ModConfigSpec.IntValue configValue, int min, int max) {
            this.label = label;
            // Adds a second line in grey, the §7 formatting code, such as "Range: 1 ~ 100" for the
            // parry window.
            this.tooltip = Component.literal("").append(tooltip).append(Component.literal("\n§7Range: " + min + " ~ " + max));
            this.configValue = configValue;
            this.min = min;
            this.max = max;

            this.editBox = new EditBox(ParryConfigScreen.this.font, 0, 0, 73, 18, label);
            // Ten characters is more than enough for the largest range used here, 1200.
            this.editBox.setMaxLength(10);
            // Starts from the stored value, not from the default.
            this.editBox.setValue(String.valueOf(configValue.get()));

            // Rejects any edit whose result is not a whole int. Empty text and a lone "-" are let
            // through so the box can be cleared or a negative number begun. For example, typing
            // "a" after "1" is refused and the text stays "1".
            this.editBox.setFilter(s -> {
                if (s.isEmpty() || s.equals("-")) return true;
                try { Integer.parseInt(s); return true; } catch (NumberFormatException e) { return false; }
            });

            // Runs after each accepted change: grey 0xE0E0E0 inside the range, red when outside it
            // or unparsable. For example, "150" against 1 to 100 turns red, and so do "" and "-".
            // It is set after the initial setValue, so the starting text keeps the box's default
            // colour.
            this.editBox.setResponder(s -> {
                try {
                    int val = Integer.parseInt(s);
                    this.editBox.setTextColor(val >= min && val <= max ? 0xE0E0E0 : 0xFF5555);
                } catch (NumberFormatException e) { this.editBox.setTextColor(0xFF5555); }
            });

            // Puts the default into the text box only; the responder recolours it, and it is
            // stored on Done.
            this.resetButton = Button.builder(Component.literal("⟲"), btn -> this.editBox.setValue(String.valueOf(configValue.getDefault()))).bounds(0, 0, 20, 20).build();
        }

        @Override
        public void render(GuiGraphics guiGraphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovered, float partialTick) {
            guiGraphics.drawString(ParryConfigScreen.this.font, label, left, top + 6, 0xFFFFFF);
            this.editBox.setX(left + width - 99);
            // Moved down one pixel because the box is 18 high against the button's 20, which
            // centres it in the button's band.
            this.editBox.setY(top + 1);
            this.editBox.render(guiGraphics, mouseX, mouseY, partialTick);
            this.resetButton.setX(left + width - 20);
            this.resetButton.setY(top);
            this.resetButton.render(guiGraphics, mouseX, mouseY, partialTick);
        }

        @Override
        public void save() {
            try {
                int val = Integer.parseInt(this.editBox.getValue());
                // Clamps rather than rejects: "150" with range 1 to 100 saves 100, and "-5" with 0
                // to 1200 saves 0. Text of "" or "-" throws here and is skipped.
                configValue.set(Math.max(min, Math.min(max, val)));
            } catch (NumberFormatException ignored) {}
        }

        @Override
        public Component getTooltip() { return tooltip; }

        @Override
        public List<? extends GuiEventListener> children() { return List.of(editBox, resetButton); }

        @Override
        public List<? extends NarratableEntry> narratables() { return List.of(editBox, resetButton); }
    }

    // --- Double Entry ---
    class DoubleEntry extends ConfigEntry implements Saveable, TooltipProvider {
        private final Component label;
        private final Component tooltip;
        private final ModConfigSpec.DoubleValue configValue;
        private final double min, max;
        private final EditBox editBox;
        private final Button resetButton;

        DoubleEntry(Component label, Component tooltip, ModConfigSpec.DoubleValue configValue, double min, double max) {
            this.label = label;
            this.tooltip = Component.literal("").append(tooltip).append(Component.literal("\n§7Range: " + min + " ~ " + max));
            this.configValue = configValue;
            this.min = min;
            this.max = max;

            this.editBox = new EditBox(ParryConfigScreen.this.font, 0, 0, 73, 18, label);
            // Fifteen characters leaves room for a sign, decimals and a value such as 1000.0.
            this.editBox.setMaxLength(15);
            this.editBox.setValue(String.valueOf(configValue.get()));

            this.editBox.setFilter(s -> {
                // Besides "" and "-", this also lets through "." and "-.", so a decimal can be
                // typed from its leading point.
                if (s.isEmpty() || s.equals("-") || s.equals(".") || s.equals("-.")) return true;
                try { Double.parseDouble(s); return true; } catch (NumberFormatException e) { return false; }
            });

            this.editBox.setResponder(s -> {
                try {
                    double val = Double.parseDouble(s);
                    // NaN fails both comparisons, so it is coloured red like any out-of-range
                    // value.
                    this.editBox.setTextColor(val >= min && val <= max ? 0xE0E0E0 : 0xFF5555);
                } catch (NumberFormatException e) { this.editBox.setTextColor(0xFF5555); }
            });

            this.resetButton = Button.builder(Component.literal("⟲"), btn -> this.editBox.setValue(String.valueOf(configValue.getDefault()))).bounds(0, 0, 20, 20).build();
        }

        @Override
        public void render(GuiGraphics guiGraphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovered, float partialTick) {
            guiGraphics.drawString(ParryConfigScreen.this.font, label, left, top + 6, 0xFFFFFF);
            this.editBox.setX(left + width - 99);
            this.editBox.setY(top + 1);
            this.editBox.render(guiGraphics, mouseX, mouseY, partialTick);
            this.resetButton.setX(left + width - 20);
            this.resetButton.setY(top);
            this.resetButton.render(guiGraphics, mouseX, mouseY, partialTick);
        }

        @Override
        public void save() {
            try {
                double val = Double.parseDouble(this.editBox.getValue());
                // NaN would pass through Math.min and Math.max unchanged, so it is not saved.
                // Infinities are clamped, to 0.0 or 5.0 for the scaling row.
                if (!Double.isNaN(val)) configValue.set(Math.max(min, Math.min(max, val)));
            } catch (NumberFormatException ignored) {}
        }

        @Override
        public Component getTooltip() { return tooltip; }

        @Override
        public List<? extends GuiEventListener> children() { return List.of(editBox, resetButton); }

        @Override
        public List<? extends NarratableEntry> narratables() { return List.of(editBox, resetButton); }
    }
}
