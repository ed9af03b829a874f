/*
 * Builds a scrollable settings screen for the values in SlotZeroCommonConfig: header rows group
 * entries, and each entry pairs a label with a widget seeded from one config value when it is
 * built. Edits stay inside the widgets until the Done button runs. Done first calls each entry's
 * save, which parses its widget and sets the config value, then saves SPEC and reopens lastScreen.
 * m_7379_ reopens lastScreen without saving, so unsaved edits are dropped. Entry classes are inner
 * classes that read the screen's f_96547_ text renderer, so they are created inside m_7856_, after
 * the screen has that field.
 */
package mellania.slotzero.client.gui;

import mellania.slotzero.capability.DifficultyMode;
import mellania.slotzero.config.SlotZeroCommonConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnull;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Holds the screen to return to and the entry list, which stays null until m_7856_ builds it.
 */
public class SlotZeroConfigScreen extends Screen {
    private final Screen lastScreen;
    private ConfigList list;

    public SlotZeroConfigScreen(Screen lastScreen) {
        super(Component.m_237113_("SlotZero Configuration"));
        this.lastScreen = lastScreen;
    }

    @Override
    protected void m_7856_() {
        // Without a Minecraft instance nothing is built, and list stays null; the render method
        // and the Done handler both check for that.
        if (this.f_96541_ == null) return;

        // The list spans y 32 to height minus 32, leaving a top band for the title drawn at y 15
        // and a bottom band for the Done button at height minus 27; rows are 25 high so each
        // 20-high widget fits.
        this.list = new ConfigList(this.f_96541_, this.f_96543_, this.f_96544_, 32, this.f_96544_ - 32, 25);
        this.m_7787_(this.list);

        // Difficulty - ENUM BUTTON
        this.list.m_7085_(new HeaderEntry("--- Difficulty ---"));
        // DifficultyMode.values() supplies every constant, in declaration order, as the set the
        // button cycles through.
        this.list.m_7085_(new EnumConfigEntry<>("Default Difficulty Mode", SlotZeroCommonConfig.DEFAULT_MODE, DifficultyMode.values()));
        this.list.m_7085_(new IntConfigEntry("Easy: Base Capacity (KG)", SlotZeroCommonConfig.EASY_BASE_WEIGHT_CAPACITY));
        this.list.m_7085_(new IntConfigEntry("Hardcore: Base Capacity (KG)", SlotZeroCommonConfig.HARDCORE_BASE_WEIGHT_CAPACITY));

        // Thresholds - DOUBLE INPUT
        this.list.m_7085_(new HeaderEntry("--- Thresholds ---"));
        this.list.m_7085_(new DoubleConfigEntry("Light Threshold (ratio, e.g. 0.50)", SlotZeroCommonConfig.LIGHT_THRESHOLD));
        this.list.m_7085_(new DoubleConfigEntry("Medium Threshold (ratio, e.g. 0.75)", SlotZeroCommonConfig.MEDIUM_THRESHOLD));
        this.list.m_7085_(new DoubleConfigEntry("Heavy Threshold (ratio, e.g. 1.00)", SlotZeroCommonConfig.HEAVY_THRESHOLD));
        this.list.m_7085_(new DoubleConfigEntry("Overloaded Threshold (ratio, e.g. 1.20)", SlotZeroCommonConfig.OVERLOADED_THRESHOLD));

        // Penalties - DOUBLE INPUT
        this.list.m_7085_(new HeaderEntry("--- Penalties ---"));
        this.list.m_7085_(new DoubleConfigEntry("Light: Movement Penalty", SlotZeroCommonConfig.LIGHT_MOVEMENT_PENALTY));
        this.list.m_7085_(new DoubleConfigEntry("Light: Exhaustion Rate", SlotZeroCommonConfig.LIGHT_EXHAUSTION_RATE));
        this.list.m_7085_(new DoubleConfigEntry("Medium: Movement Penalty", SlotZeroCommonConfig.MEDIUM_MOVEMENT_PENALTY));
        this.list.m_7085_(new DoubleConfigEntry("Medium: Exhaustion Rate", SlotZeroCommonConfig.MEDIUM_EXHAUSTION_RATE));
        this.list.m_7085_(new DoubleConfigEntry("Heavy: Movement Penalty", SlotZeroCommonConfig.HEAVY_MOVEMENT_PENALTY));
        this.list.m_7085_(new DoubleConfigEntry("Heavy: Mining Penalty", SlotZeroCommonConfig.HEAVY_MINING_PENALTY));
        this.list.m_7085_(new DoubleConfigEntry("Heavy: Exhaustion Rate", SlotZeroCommonConfig.HEAVY_EXHAUSTION_RATE));
        this.list.m_7085_(new DoubleConfigEntry("Overloaded: Movement Penalty", SlotZeroCommonConfig.OVERLOADED_MOVEMENT_PENALTY));
        this.list.m_7085_(new DoubleConfigEntry("Overloaded: Mining Penalty", SlotZeroCommonConfig.OVERLOADED_MINING_PENALTY));
        this.list.m_7085_(new DoubleConfigEntry("Overloaded: Attack Penalty", SlotZeroCommonConfig.OVERLOADED_ATTACK_PENALTY));
        this.list.m_7085_(new DoubleConfigEntry("Overloaded: Exhaustion Rate", SlotZeroCommonConfig.OVERLOADED_EXHAUSTION_RATE));

        // Overloaded Mechanics - DOUBLE INPUT
        this.list.m_7085_(new HeaderEntry("--- Mechanics ---"));
        this.list.m_7085_(new DoubleConfigEntry("Overloaded: Damage Amount", SlotZeroCommonConfig.OVERLOADED_DAMAGE_AMOUNT));

        // Potion Effects - BOOLEAN BUTTON
        this.list.m_7085_(new HeaderEntry("--- Potion Effects ---"));
        this.list.m_7085_(new BooleanConfigEntry("Enable Potion Bonuses", SlotZeroCommonConfig.ENABLE_POTION_EFFECT_BONUSES));

        // General - BOOLEAN BUTTONS
        this.list.m_7085_(new HeaderEntry("--- General ---"));
        this.list.m_7085_(new BooleanConfigEntry("Enable Weight System", SlotZeroCommonConfig.ENABLE_WEIGHT_SYSTEM));
        this.list.m_7085_(new BooleanConfigEntry("Debug Mode", SlotZeroCommonConfig.DEBUG_MODE));
        this.list.m_7085_(new BooleanConfigEntry("Check Missing Weight for Mod", SlotZeroCommonConfig.CHECK_MISSING_WEIGHT_FOR_MODDED));

        // Done button
        this.m_142416_(Objects.requireNonNull(Button.m_253074_(Objects.requireNonNull(CommonComponents.f_130655_), button -> {
            // Entries must write their values before SPEC.save runs, or the saved config would not
            // hold the edits.
            if (this.list != null) this.list.save();
            SlotZeroCommonConfig.SPEC.save();
            if (this.f_96541_ != null) this.f_96541_.m_91152_(this.lastScreen);
        }).m_252987_(this.f_96543_ / 2 - 100, this.f_96544_ - 27, 200, 20).m_253136_()));
    }

    @Override
    public void m_88315_(@Nonnull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Draw order is background, then list, then centred white title, then the superclass pass,
        // which draws the Done button over them.
        this.m_280273_(guiGraphics);
        if (this.list != null) this.list.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        guiGraphics.m_280653_(Objects.requireNonNull(this.f_96547_), Objects.requireNonNull(this.f_96539_), this.f_96543_ / 2, 15, 0xFFFFFF);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void m_7379_() {
        if (this.f_96541_ != null) this.f_96541_.m_91152_(this.lastScreen);
    }

    // **************** CONFIG LIST ****************
    static class ConfigList extends ContainerObjectSelectionList<ConfigEntry> {
        /**
         * Passes the screen's Minecraft instance, size, top and bottom bounds and row height
         * straight to the superclass.
         */
        public ConfigList(Minecraft minecraft, int width, int height, int y0, int y1, int itemHeight) {
            super(minecraft, width, height, y0, y1, itemHeight);
        }

        /**
         * Delegates unchanged; the screen ignores the returned int.
         */
        @Override
        public int m_7085_(@Nonnull ConfigEntry entry) {
            return super.m_7085_(entry);
        }

        /**
         * Runs over every entry, headers included; HeaderEntry.save does nothing, so only widget
         * entries change config values.
         */
        public void save() {
            this.m_6702_().forEach(ConfigEntry::save);
        }

        @Override
        public int m_5759_() {
            // Fixed at 300 whatever the screen width.
            return 300;
        }

        @Override
        protected int m_5756_() {
            // Half of f_93388_ plus 155; for example, with f_93388_ at 400 this returns 355.
            return this.f_93388_ / 2 + 155;
        }
    }

    // **************** BASE ENTRY ****************
    abstract static class ConfigEntry extends ContainerObjectSelectionList.Entry<ConfigEntry> {
        @Nonnull
        protected final String label;

        protected ConfigEntry(@Nonnull String label) {
            this.label = label;
        }

        public abstract void save();

        @Nonnull
        @Override
        public List<? extends GuiEventListener> m_6702_() {
            // Returns a new empty list each call, so a subclass that does not override it, such as
            // HeaderEntry, exposes no child widgets for input or narration.
            return new ArrayList<>();
        }

        @Nonnull
        @Override
        public List<? extends NarratableEntry> m_142437_() {
            return new ArrayList<>();
        }
    }

    // **************** BOOLEAN CONFIG ENTRY ****************
    class BooleanConfigEntry extends ConfigEntry {
        private final ForgeConfigSpec.BooleanValue value;
        private final CycleButton<Boolean> button;

        public BooleanConfigEntry(@Nonnull String label, ForgeConfigSpec.BooleanValue value) {
            super(label);
            this.value = value;
            // If the config returns null the button starts at TRUE. The change callback is empty,
            // so toggling only alters the button's own value until save reads it.
            this.button = CycleButton.m_168896_(
                    Objects.requireNonNull(Component.m_237113_("ON")),
                    Objects.requireNonNull(Component.m_237113_("OFF"))
            ).m_168948_(Objects.requireNonNull(Objects.requireNonNullElse(value.get(), Boolean.TRUE)))
             .m_168929_()
             .m_168936_(0, 0, 100, 20,
                     Objects.requireNonNull(Component.m_237113_(label)),
                     (b, v) -> {});
        }

        @Override
        public void m_6311_(@Nonnull GuiGraphics guiGraphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean isMouseOver, float partialTick) {
            guiGraphics.m_280488_(Objects.requireNonNull(SlotZeroConfigScreen.this.f_96547_), Objects.requireNonNull(this.label), left, top + 5, 0xFFFFFF);
            // Re-placing the button every frame keeps it beside its row as the list scrolls; x is
            // left + width - 100, so the 100-wide button sits flush with the row's right edge.
            this.button.m_252865_(left + width - 100);
            this.button.m_253211_(top);
            this.button.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        }

        @Override
        public void save() {
            // Writes whatever the button currently shows, even if it matches the stored value.
            this.value.set(this.button.m_168883_());
        }

        @Nonnull
        @Override
        public List<? extends GuiEventListener> m_6702_() {
            // Returning the button here is what lets it receive clicks and narration within the
            // list.
            return List.of(this.button);
        }

        @Nonnull
        @Override
        public List<? extends NarratableEntry> m_142437_() {
            return List.of(this.button);
        }
    }

    // **************** ENUM CONFIG ENTRY ****************
    class EnumConfigEntry<T extends Enum<T>> extends ConfigEntry {
        private final ForgeConfigSpec.EnumValue<T> value;
        private final CycleButton<T> button;

        public EnumConfigEntry(@Nonnull String label, ForgeConfigSpec.EnumValue<T> value, @Nonnull T[] values) {
            super(label);
            this.value = value;
            // Only the constants passed in values can be chosen; the starting value must not be
            // null or requireNonNull throws while the screen is built.
            this.button = CycleButton.m_168894_(
                    (T v) -> Component.m_237113_(Objects.requireNonNull(v.name()))
            ).m_168961_(values)
             .m_168948_(Objects.requireNonNull(value.get()))
             .m_168929_()
             .m_168936_(0, 0, 100, 20,
                     Objects.requireNonNull(Component.m_237113_(label)),
                     (b, v) -> {});
        }

        @Override
        public void m_6311_(@Nonnull GuiGraphics guiGraphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean isMouseOver, float partialTick) {
            guiGraphics.m_280488_(Objects.requireNonNull(SlotZeroConfigScreen.this.f_96547_), Objects.requireNonNull(this.label), left, top + 5, 0xFFFFFF);
            // Same right-aligned, per-frame placement as the boolean entry.
            this.button.m_252865_(left + width - 100);
            this.button.m_253211_(top);
            this.button.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        }

        @Override
        public void save() {
            this.value.set(this.button.m_168883_());
        }

        @Nonnull
        @Override
        public List<? extends GuiEventListener> m_6702_() {
            return List.of(this.button);
        }

        @Nonnull
        @Override
        public List<? extends NarratableEntry> m_142437_() {
            return List.of(this.button);
        }
    }

    // **************** INT CONFIG ENTRY ****************
    class IntConfigEntry extends ConfigEntry {
        private final ForgeConfigSpec.IntValue value;
        private final EditBox editBox;

        public IntConfigEntry(@Nonnull String label, ForgeConfigSpec.IntValue value) {
            super(label);
            this.value = value;
            this.editBox = new EditBox(Objects.requireNonNull(SlotZeroConfigScreen.this.f_96547_), 0, 0, 100, 20, Objects.requireNonNull(Component.m_237113_(this.label)));
            this.editBox.m_94144_(Objects.requireNonNull(String.valueOf(this.value.get())));
            // The filter accepts only digits, so a minus sign can never be typed and negative
            // numbers cannot be entered here.
            this.editBox.m_94153_(s -> s.isEmpty() || s.matches("\\d*"));
        }

        @Override
        public void m_6311_(@Nonnull GuiGraphics guiGraphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean isMouseOver, float partialTick) {
            guiGraphics.m_280488_(Objects.requireNonNull(SlotZeroConfigScreen.this.f_96547_), Objects.requireNonNull(this.label), left, top + 5, 0xFFFFFF);
            // The edit box follows the row every frame, right-aligned like the buttons.
            this.editBox.m_252865_(left + width - 100);
            this.editBox.m_253211_(top);
            this.editBox.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        }

        @Override
        public void save() {
            try {
                // An empty box or digits too large for int, such as "99999999999", make parseInt
                // throw; the catch keeps the stored value as it was.
                this.value.set(Integer.parseInt(this.editBox.m_94155_()));
            } catch (NumberFormatException ignored) {
                // Leave unchanged
            }
        }

        @Nonnull
        @Override
        public List<? extends GuiEventListener> m_6702_() {
            return List.of(this.editBox);
        }

        @Nonnull
        @Override
        public List<? extends NarratableEntry> m_142437_() {
            return List.of(this.editBox);
        }
    }

    // **************** DOUBLE CONFIG ENTRY ****************
    class DoubleConfigEntry extends ConfigEntry {
        private final ForgeConfigSpec.DoubleValue value;
        private final EditBox editBox;

        public DoubleConfigEntry(@Nonnull String label, ForgeConfigSpec.DoubleValue value) {
            super(label);
            this.value = value;
            this.editBox = new EditBox(Objects.requireNonNull(SlotZeroConfigScreen.this.f_96547_), 0, 0, 100, 20, Objects.requireNonNull(Component.m_237113_(this.label)));
            // The current value is shown in Java's default double text, for example 0.5 as "0.5".
            this.editBox.m_94144_(Objects.requireNonNull(String.valueOf(this.value.get())));
            // The filter allows an optional leading minus, digits and at most one dot, so partial
            // input such as "-", "." or "-." can remain in the box.
            this.editBox.m_94153_(s -> s.isEmpty() || s.matches("-?\\d*\\.?\\d*"));
        }

        @Override
        public void m_6311_(@Nonnull GuiGraphics guiGraphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean isMouseOver, float partialTick) {
            guiGraphics.m_280488_(Objects.requireNonNull(SlotZeroConfigScreen.this.f_96547_), Objects.requireNonNull(this.label), left, top + 5, 0xFFFFFF);
            this.editBox.m_252865_(left + width - 100);
            this.editBox.m_253211_(top);
            this.editBox.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        }

        @Override
        public void save() {
            try {
                // Partial input such as "-" or "." makes parseDouble throw and leaves the value
                // unchanged, while "1." parses to 1.0 and ".5" to 0.5.
                this.value.set(Double.parseDouble(this.editBox.m_94155_()));
            } catch (NumberFormatException ignored) {
                // Leave unchanged
            }
        }

        @Nonnull
        @Override
        public List<? extends GuiEventListener> m_6702_() {
            return List.of(this.editBox);
        }

        @Nonnull
        @Override
        public List<? extends NarratableEntry> m_142437_() {
            return List.of(this.editBox);
        }
    }

    // **************** HEADER ENTRY ****************
    class HeaderEntry extends ConfigEntry {
        public HeaderEntry(@Nonnull String label) {
            super(label);
        }

        @Override
        public void m_6311_(@Nonnull GuiGraphics guiGraphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean isMouseOver, float partialTick) {
            // Centre x is left + width / 2 - textWidth / 2 in integer division; for example left
            // 50, width 300 and text width 80 give x 160.
            int textWidth = SlotZeroConfigScreen.this.f_96547_.m_92895_(this.label);
            guiGraphics.m_280488_(Objects.requireNonNull(SlotZeroConfigScreen.this.f_96547_), Objects.requireNonNull(this.label), left + width / 2 - textWidth / 2, top + 5, 0xFFAA00);
        }

        @Override
        public void save() {
            // Do nothing
        }
    }
}
