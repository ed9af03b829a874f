// Stand-in for net.minecraft.world.item.crafting.Recipe: a recipe with ingredients and a result.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;

public interface Recipe<C> {
    /** getResultItem: a copy of the result stack (empty for special recipes). */
    ItemStack m_8043_(RegistryAccess registryAccess);

    /** getIngredients: one entry per slot, blank cells as empty ingredients. */
    NonNullList<Ingredient> m_7527_();
}
