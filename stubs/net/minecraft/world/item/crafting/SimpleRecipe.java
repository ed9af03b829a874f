// Host class (no game class of this name): the shared base of the recipe classes (package-private), keeping the ingredient list and result.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;

abstract class SimpleRecipe {
    private final List<Ingredient> ingredients;
    private final ItemStack result;

    SimpleRecipe(List<Ingredient> ingredients, ItemStack result) {
        this.ingredients = List.copyOf(ingredients);
        this.result = result;
    }

    /**
     * Copies the result; game recipes hand out their stored stack.
     */
    public ItemStack m_8043_(RegistryAccess registryAccess) {
        return result.m_41777_();
    }

    public NonNullList<Ingredient> m_7527_() {
        NonNullList<Ingredient> list = NonNullList.create();
        list.addAll(ingredients);
        return list;
    }
}
