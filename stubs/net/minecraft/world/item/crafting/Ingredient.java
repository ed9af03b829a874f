// Stand-in for net.minecraft.world.item.crafting.Ingredient: a recipe slot accepting any of a few items.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class Ingredient {
    /** Host: the blank ingredient (an empty grid cell). */
    public static final Ingredient EMPTY = new Ingredient(new Item[0]);

    private final Item[] items;

    private Ingredient(Item[] items) {
        this.items = items.clone();
    }

    /** Host: an ingredient accepting any of these items. */
    public static Ingredient of(Item... items) {
        return items.length == 0 ? EMPTY : new Ingredient(items);
    }

    /** getItems: one single stack per accepted item. */
    public ItemStack[] m_43908_() {
        // New stacks each call; the game returns one cached array.
        ItemStack[] stacks = new ItemStack[items.length];
        for (int i = 0; i < items.length; i++) {
            stacks[i] = new ItemStack(items[i]);
        }
        return stacks;
    }

    /** isEmpty: accepts nothing. */
    public boolean m_43947_() {
        return items.length == 0;
    }
}
