// Stand-in for net.minecraft.world.item.CreativeModeTab: a creative tab with title, icon and generated display items.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class CreativeModeTab {
    private final Component title;
    private final Supplier<ItemStack> iconGenerator;
    private final DisplayItemsGenerator displayItemsGenerator;

    private CreativeModeTab(Builder builder) {
        this.title = builder.title;
        this.iconGenerator = builder.icon;
        this.displayItemsGenerator = builder.displayItems;
    }

    /** Forge builder(): a new tab builder. */
    public static Builder builder() {
        return new Builder();
    }

    /** Host: the tab title. */
    public Component title() {
        return title;
    }

    /** Host: the icon stack. */
    public ItemStack icon() {
        // Calls the supplier every time; the game computes the icon once and caches it.
        return iconGenerator.get();
    }

    /** Host: runs the tab's generator and returns the stacks it shows, in order. */
    public List<ItemStack> displayItems() {
        List<ItemStack> out = new ArrayList<>();
        // Each entry becomes a one-count stack; the game's output also takes stacks and
        // visibility.
        displayItemsGenerator.m_257865_(new ItemDisplayParameters(), item -> out.add(new ItemStack(item)));
        return Collections.unmodifiableList(out);
    }

    /** Stand-in for CreativeModeTab.Builder. */
    public static class Builder {
        private Component title = Component.m_237113_("");
        private Supplier<ItemStack> icon = () -> ItemStack.f_41583_;
        private DisplayItemsGenerator displayItems = (parameters, output) -> {
        };

        /** icon */
        public Builder m_257737_(Supplier<ItemStack> icon) {
            this.icon = icon;
            return this;
        }

        /** title */
        public Builder m_257941_(Component title) {
            this.title = title;
            return this;
        }

        /** displayItems */
        public Builder m_257501_(DisplayItemsGenerator generator) {
            this.displayItems = generator;
            return this;
        }

        /** build */
        public CreativeModeTab m_257652_() {
            return new CreativeModeTab(this);
        }
    }

    /** Stand-in for CreativeModeTab.DisplayItemsGenerator: fills a tab's entries. */
    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void m_257865_(ItemDisplayParameters parameters, Output output);
    }

    /** Stand-in for CreativeModeTab.Output: receives a tab's entries. */
    @FunctionalInterface
    public interface Output {
        /** accept */
        void m_246326_(Item item);
    }

    /** Stand-in for CreativeModeTab.ItemDisplayParameters: what the generator is handed. */
    public record ItemDisplayParameters() {
    }
}
