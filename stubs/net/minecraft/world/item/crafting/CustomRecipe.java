// Stand-in for net.minecraft.world.item.crafting.CustomRecipe: a special crafting recipe computed from the grid, so it lists no fixed ingredients or result (e.g. shulker box dyeing).
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public class CustomRecipe extends SimpleRecipe implements CraftingRecipe {
    /** Host: a special recipe; its listed result is empty, as in the game. */
    public CustomRecipe() {
        super(List.of(), ItemStack.f_41583_);
    }
}
