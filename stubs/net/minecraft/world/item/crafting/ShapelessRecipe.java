// Stand-in for net.minecraft.world.item.crafting.ShapelessRecipe: a crafting recipe with a loose list of ingredients.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public class ShapelessRecipe extends SimpleRecipe implements CraftingRecipe {
    /** Host: result from these ingredients in any arrangement. */
    public ShapelessRecipe(ItemStack result, Ingredient... ingredients) {
        super(List.of(ingredients), result);
    }
}
