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
import net.minecraftforge.common.ForgeConfigSpec;

public class ParryConfigScreen extends Screen {

    private final Screen parent;
    private ConfigEntryList list;

    public ParryConfigScreen(Screen parent) {
        super(Component.m_237115_("parry.configuration.title")
                .m_130938_(style -> style)
                .m_130946_(""));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        // The list spans from y=32 to height-32 with rows 25 tall. This leaves a 32-pixel band at
        // the bottom for the button added below.
        this.list = new ConfigEntryList(this.f_96541_, this.f_96543_, this.f_96544_, 32, this.f_96544_ - 32, 25);

        // Parry Settings
        this.list.m_7085_(new CategoryEntry(Component.m_237115_("parry.configuration.Parry Settings")));
        this.list.m_7085_(new IntEntry(Component.m_237115_("parry.configuration.parryWindowTicks"), Component.m_237113_("Duration of the parry window in ticks (1 second = 20 ticks)."), ParryConfig.PARRY_WINDOW_TICKS, 1, 100));
        this.list.m_7085_(new IntEntry(Component.m_237115_("parry.configuration.parryCooldownTicks"), Component.m_237113_("Cooldown after a parry attempt in ticks (1 second = 20 ticks)."), ParryConfig.PARRY_COOLDOWN_TICKS, 0, 1200));
        this.list.m_7085_(new BooleanEntry(Component.m_237115_("parry.configuration.enableChainMode"), Component.m_237113_("If true, landing a successful parry instantly resets the cooldown."), ParryConfig.ENABLE_CHAIN_MODE));

        // Fall Damage Parry Settings
        this.list.m_7085_(new CategoryEntry(Component.m_237115_("parry.configuration.Fall Damage Parry Settings")));
        this.list.m_7085_(new BooleanEntry(Component.m_237115_("parry.configuration.enableFallDamageParry"), Component.m_237113_("Whether parrying fall damage is enabled."), ParryConfig.ENABLE_FALL_DAMAGE_PARRY));
        this.list.m_7085_(new DoubleEntry(Component.m_237115_("parry.configuration.fallDamageExplosionScaling"), Component.m_237113_("How much the fall damage explosion radius scales with damage amount."), ParryConfig.FALL_DAMAGE_EXPLOSION_SCALING, 0.0, 5.0));
        this.list.m_7085_(new DoubleEntry(Component.m_237115_("parry.configuration.fallDamageExplosionMinBlocks"), Component.m_237113_("Minimum fall distance (in blocks) required to create an explosion."), ParryConfig.FALL_DAMAGE_EXPLOSION_MIN_BLOCKS, 0.0, 1000.0));

        // Client Settings
        this.list.m_7085_(new CategoryEntry(Component.m_237113_("Parry Client Settings")));
        this.list.m_7085_(new BooleanEntry(Component.m_237115_("parry.configuration.enableParryFlash"), Component.m_237113_("If true, displays a white screen flash on successful parries."), ParryConfig.ENABLE_PARRY_FLASH));

        this.m_7787_(this.list);
        // The button is centred: x = width/2 - 100 with width 200. On a 240-tall screen it spans y
        // 213 to 233, inside the bottom band.
        this.m_142416_(Button.m_253074_(CommonComponents.f_130655_, button -> {
            // Entries are saved before m_7379_ leaves the screen. Reversing these two lines would
            // leave the screen before any value is written.
            this.list.save();
            this.m_7379_();
        }).m_252987_(this.f_96543_ / 2 - 100, this.f_96544_ - 27, 200, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
        // Drawing order sets layering: the list is drawn over m_280273_, the title over the list,
        // and the tooltip last so it sits on top of everything.
        this.m_280273_(pGuiGraphics);
        this.list.m_88315_(pGuiGraphics, pMouseX, pMouseY, pPartialTick);
        pGuiGraphics.m_280653_(this.f_96547_, Component.m_237113_("Parry it! Configuration"), this.f_96543_ / 2, 12, 0xFFFFFF);
        super.m_88315_(pGuiGraphics, pMouseX, pMouseY, pPartialTick);

        // Render Tooltip
        ConfigEntry hovered = this.list.getHoveredEntry();
        // Category rows do not implement TooltipProvider, so hovering them shows nothing.
        if (hovered instanceof TooltipProvider tp) {
            Component tooltip = tp.getTooltip();
            if (tooltip != null) {
                pGuiGraphics.m_280557_(this.f_96547_, tooltip, pMouseX, pMouseY);
            }
        }
    }

    @Override
    public void m_7379_() {
        this.f_96541_.m_91152_(this.parent);
    }

    // Entries that provide tooltips
    interface TooltipProvider {
        Component getTooltip();
    }

    // --- Abstract Base Entry ---
    abstract static class ConfigEntry extends ContainerObjectSelectionList.Entry<ConfigEntry> {
    }

    // --- List Class ---
    private class ConfigEntryList extends ContainerObjectSelectionList<ConfigEntry> {

        public ConfigEntryList(Minecraft mc, int width, int height, int top, int bottom, int itemHeight) {
            super(mc, width, height, top, bottom, itemHeight);
            this.f_93394_ = false;
        }

        @Override
        public int m_5759_() {
            return 310;
        }

        @Override
        protected int m_5756_() {
            return super.m_5756_() + 30;
        }

        @Override
        public int m_7085_(ConfigEntry entry) {
            return super.m_7085_(entry);
        }

        public void save() {
            // Entries are written in list order. Rows that are not Saveable, such as categories,
            // are skipped.
            for (int i = 0; i < this.m_5773_(); i++) {
                ConfigEntry entry = this.m_93500_(i);
                if (entry instanceof Saveable s) s.save();
            }
        }

        @Override
        public void m_88315_(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
            super.m_88315_(pGuiGraphics, pMouseX, pMouseY, pPartialTick);
        }

        public ConfigEntry getHoveredEntry() { return hoveredEntry; }

        private ConfigEntry hoveredEntry = null;

        @Override
        protected void m_239227_(GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
            // Cleared on every pass so a stale entry is not kept once the mouse leaves all rows.
            this.hoveredEntry = null; // Reset every frame
            super.m_239227_(pGuiGraphics, pMouseX, pMouseY, pPartialTick);

            for (int i = 0; i < this.m_5773_(); i++) {
                int top = this.m_7610_(i);
                int bottom = top + this.f_93387_;
                // A row counts as hovered when pMouseY is in [top, top + f_93387_) and pMouseX is
                // between m_5747_() and m_5747_() + m_5759_(), which is 310 wide. A later matching
                // row overwrites an earlier one.
                if (pMouseY >= top && pMouseY < bottom && pMouseX >= this.m_5747_() && pMouseX <= this.m_5747_() + this.m_5759_()) {
                    this.hoveredEntry = this.m_93500_(i);
                }
            }
        }
    }

    interface Saveable { void save(); }

    // --- Category Entry ---
    class CategoryEntry extends ConfigEntry {
        private final Component label;

        CategoryEntry(Component label) {
            this.label = label;
        }

        @Override
        public void m_6311_(GuiGraphics guiGraphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovered, float partialTick) {
            // Headings are centred on the whole screen width, not on the row's left and width.
            guiGraphics.m_280653_(ParryConfigScreen.this.f_96547_, this.label, ParryConfigScreen.this.f_96543_ / 2, top + 6, 0xFFFF00);
        }

        @Override
        public List<? extends GuiEventListener> m_6702_() {
            // Returning no children keeps heading rows from taking clicks or focus.
            return Collections.emptyList();
        }

        @Override
        public List<? extends NarratableEntry> m_142437_() {
            return Collections.emptyList();
        }
    }

    // --- Boolean Entry ---
    class BooleanEntry extends ConfigEntry implements Saveable, TooltipProvider {
        private final Component label;
        private final Component tooltip;
        private final ForgeConfigSpec.BooleanValue configValue;
        private boolean currentValue;
        private final Button toggleButton;
        private final Button resetButton;

        BooleanEntry(Component label, Component tooltip, ForgeConfigSpec.BooleanValue configValue) {
            this.label = label;
            this.tooltip = tooltip;
            this.configValue = configValue;
            // This is a pending copy of the stored value. Toggling and reset change only this copy
            // until save() writes it.
            this.currentValue = configValue.get();

            this.toggleButton = Button.m_253074_(formatBoolValue(currentValue), btn -> {
                this.currentValue = !this.currentValue;
                btn.m_93666_(formatBoolValue(currentValue));
            }).m_252987_(0, 0, 75, 20).m_253136_();

            this.resetButton = Button.m_253074_(Component.m_237113_("⟲"), btn -> {
                // Reset restores the default into the pending copy only. The config itself is
                // unchanged until save().
                this.currentValue = configValue.getDefault();
                this.toggleButton.m_93666_(formatBoolValue(currentValue));
            }).m_252987_(0, 0, 20, 20).m_253136_();
        }

        private Component formatBoolValue(boolean val) {
            return val ? Component.m_237113_("true").m_130938_(s -> s.m_178520_(0x55FF55))
                       : Component.m_237113_("false").m_130938_(s -> s.m_178520_(0xFF5555));
        }

        @Override
        public void m_6311_(GuiGraphics guiGraphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovered, float partialTick) {
            guiGraphics.m_280430_(ParryConfigScreen.this.f_96547_, label, left, top + 6, 0xFFFFFF);
            // The 75-wide toggle at width-99 ends at width-24. This leaves a 4-pixel gap before
            // the 20-wide reset button at width-20.
            this.toggleButton.m_252865_(left + width - 99);
            this.toggleButton.m_253211_(top);
            this.toggleButton.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
            this.resetButton.m_252865_(left + width - 20);
            this.resetButton.m_253211_(top);
            this.resetButton.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        }

        @Override
        public void save() {
            configValue.set(this.currentValue);
        }

        @Override
        public Component getTooltip() { return tooltip; }

        @Override
        public List<? extends GuiEventListener> m_6702_() { return List.of(toggleButton, resetButton); }

        @Override
        public List<? extends NarratableEntry> m_142437_() { return List.of(toggleButton, resetButton); }
    }

    // --- Int Entry ---
    class IntEntry extends ConfigEntry implements Saveable, TooltipProvider {
        private final Component label;
        private final Component tooltip;
        private final ForgeConfigSpec.IntValue configValue;
        private final int min, max;
        private final EditBox editBox;
        private final Button resetButton;

        IntEntry(Component label, Component tooltip, ForgeConfigSpec.IntValue configValue, int min, int max) {
            this.label = label;
            // The allowed range is appended as a second tooltip line. For example, min 1 and max
            // 100 give "Range: 1 ~ 100".
            this.tooltip = Component.m_237113_("").m_7220_(tooltip).m_7220_(Component.m_237113_("\n§7Range: " + min + " ~ " + max));
            this.configValue = configValue;
            this.min = min;
            this.max = max;

            this.editBox = new EditBox(ParryConfigScreen.this.f_96547_, 0, 0, 73, 18, label);
            this.editBox.m_94199_(10);
            this.editBox.m_94144_(String.valueOf(configValue.get()));

            // "" and "-" are allowed so the box can be cleared or a negative number started. Any
            // other text must parse as an int. Out-of-range numbers such as 500 are still accepted
            // and only coloured.
            this.editBox.m_94153_(s -> {
                if (s.isEmpty() || s.equals("-")) return true;
                try { Integer.parseInt(s); return true; } catch (NumberFormatException e) { return false; }
            });

            // In-range text is drawn in 0xE0E0E0. Anything else is drawn in 0xFF5555, including ""
            // and "-", which do not parse.
            this.editBox.m_94151_(s -> {
                try {
                    int val = Integer.parseInt(s);
                    this.editBox.m_94202_(val >= min && val <= max ? 0xE0E0E0 : 0xFF5555);
                } catch (NumberFormatException e) { this.editBox.m_94202_(0xFF5555); }
            });

            // Reset only rewrites the box text. The config is written on save().
            this.resetButton = Button.m_253074_(Component.m_237113_("⟲"), btn -> this.editBox.m_94144_(String.valueOf(configValue.getDefault()))).m_252987_(0, 0, 20, 20).m_253136_();
        }

        @Override
        public void m_6311_(GuiGraphics guiGraphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovered, float partialTick) {
            guiGraphics.m_280430_(ParryConfigScreen.this.f_96547_, label, left, top + 6, 0xFFFFFF);
            this.editBox.m_252865_(left + width - 99);
            this.editBox.m_253211_(top + 1);
            this.editBox.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
            this.resetButton.m_252865_(left + width - 20);
            this.resetButton.m_253211_(top);
            this.resetButton.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        }

        @Override
        public void save() {
            try {
                int val = Integer.parseInt(this.editBox.m_94155_());
                // Values are clamped rather than rejected. With min 1 and max 100, "0" saves 1 and
                // "250" saves 100.
                configValue.set(Math.max(min, Math.min(max, val)));
            } catch (NumberFormatException ignored) {}
        }

        @Override
        public Component getTooltip() { return tooltip; }

        @Override
        public List<? extends GuiEventListener> m_6702_() { return List.of(editBox, resetButton); }

        @Override
        public List<? extends NarratableEntry> m_142437_() { return List.of(editBox, resetButton); }
    }

    // --- Double Entry ---
    class DoubleEntry extends ConfigEntry implements Saveable, TooltipProvider {
        private final Component label;
        private final Component tooltip;
        private final ForgeConfigSpec.DoubleValue configValue;
        private final double min, max;
        private final EditBox editBox;
        private final Button resetButton;

        DoubleEntry(Component label, Component tooltip, ForgeConfigSpec.DoubleValue configValue, double min, double max) {
            this.label = label;
            // Double bounds print with a decimal point. For example, 0.0 and 5.0 give "Range: 0.0
            // ~ 5.0".
            this.tooltip = Component.m_237113_("").m_7220_(tooltip).m_7220_(Component.m_237113_("\n§7Range: " + min + " ~ " + max));
            this.configValue = configValue;
            this.min = min;
            this.max = max;

            this.editBox = new EditBox(ParryConfigScreen.this.f_96547_, 0, 0, 73, 18, label);
            this.editBox.m_94199_(15);
            this.editBox.m_94144_(String.valueOf(configValue.get()));

            this.editBox.m_94153_(s -> {
                // These partial forms are listed explicitly because Double.parseDouble throws on
                // ".", "-" and "-.", so without them a number like ".5" could not be typed. "1."
                // parses on its own.
                if (s.isEmpty() || s.equals("-") || s.equals(".") || s.equals("-.")) return true;
                try { Double.parseDouble(s); return true; } catch (NumberFormatException e) { return false; }
            });

            this.editBox.m_94151_(s -> {
                try {
                    double val = Double.parseDouble(s);
                    this.editBox.m_94202_(val >= min && val <= max ? 0xE0E0E0 : 0xFF5555);
                } catch (NumberFormatException e) { this.editBox.m_94202_(0xFF5555); }
            });

            this.resetButton = Button.m_253074_(Component.m_237113_("⟲"), btn -> this.editBox.m_94144_(String.valueOf(configValue.getDefault()))).m_252987_(0, 0, 20, 20).m_253136_();
        }

        @Override
        public void m_6311_(GuiGraphics guiGraphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovered, float partialTick) {
            guiGraphics.m_280430_(ParryConfigScreen.this.f_96547_, label, left, top + 6, 0xFFFFFF);
            this.editBox.m_252865_(left + width - 99);
            this.editBox.m_253211_(top + 1);
            this.editBox.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
            this.resetButton.m_252865_(left + width - 20);
            this.resetButton.m_253211_(top);
            this.resetButton.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        }

        @Override
        public void save() {
            try {
                double val = Double.parseDouble(this.editBox.m_94155_());
                // With min 0.0 and max 5.0, "7.5" saves 5.0 and "-1" saves 0.0.
                configValue.set(Math.max(min, Math.min(max, val)));
            } catch (NumberFormatException ignored) {}
        }

        @Override
        public Component getTooltip() { return tooltip; }

        @Override
        public List<? extends GuiEventListener> m_6702_() { return List.of(editBox, resetButton); }

        @Override
        public List<? extends NarratableEntry> m_142437_() { return List.of(editBox, resetButton); }
    }
}
