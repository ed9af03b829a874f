// Stand-in for net.minecraft.world.item.Item: an item type with its stack limit, use action and tooltip lines.
package net.minecraft.world.item;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class Item {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final int numericId = NEXT_ID.getAndIncrement();
    private final int maxStackSize;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
    }

    /** getId: a stable number for the item (creation order in this JVM). */
    public static int m_41393_(Item item) {
        // Unlike the game's registry id, this counts constructed items, registered or not.
        return item == null ? 0 : item.numericId;
    }

    /** use: right click with the item; a plain item passes. */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Always passes here; the game's edible items start eating.
        return InteractionResultHolder.pass(player.m_21120_(hand));
    }

    /** appendHoverText: extra tooltip lines; none for a plain item. */
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltipComponents, TooltipFlag flag) {
    }

    /** Host: how many fit in one stack. */
    public int getMaxStackSize() {
        return maxStackSize;
    }

    /** Host: the registry id, or null when unregistered. */
    @Nullable
    public ResourceLocation id() {
        return ForgeRegistries.ITEMS.getKey(this);
    }

    /** Host: translation key "item.<ns>.<path>". */
    public String getDescriptionId() {
        return descriptionId("item");
    }

    protected String descriptionId(String kind) {
        ResourceLocation id = id();
        if (id == null) {
            return kind + ".unregistered";
        }
        return kind + "." + id.toString().replace(':', '.');
    }

    /** Host: the translated name of a stack of this item. */
    public Component getName(ItemStack stack) {
        return Component.m_237115_(getDescriptionId());
    }

    @Override
    public String toString() {
        ResourceLocation id = id();
        return id == null ? "unregistered_item" : id.toString();
    }

    /** Stand-in for Item.Properties: the settings an item is built with. */
    public static class Properties {
        private int maxStackSize = 64;

        public Properties() {
        }

        /** stacksTo */
        public Properties m_41487_(int max) {
            this.maxStackSize = max;
            return this;
        }
    }
}
