// Stand-in for net.minecraft.world.item.crafting.SmeltingRecipe: a furnace recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class SmeltingRecipe extends AbstractCookingRecipe {
    /** Host: smelt input into result. */
    public SmeltingRecipe(ResourceLocation id, Ingredient input, ItemStack result) {
        super(id, input, result);
    }
}
