// Stand-in for net.minecraft.world.item.crafting.SmeltingRecipe: a furnace recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public class SmeltingRecipe extends AbstractCookingRecipe {
    /** Host: smelt input into result. */
    public SmeltingRecipe(Ingredient input, ItemStack result) {
        super(input, result);
    }
}
