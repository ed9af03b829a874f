// Stand-in for net.minecraft.world.item.crafting.AbstractCookingRecipe: a furnace-type recipe (one input, one result).
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public abstract class AbstractCookingRecipe extends SimpleRecipe implements Recipe<Object> {
    /**
     * No cooking time or experience here.
     */
    protected AbstractCookingRecipe(Ingredient input, ItemStack result) {
        super(List.of(input), result);
    }
}
