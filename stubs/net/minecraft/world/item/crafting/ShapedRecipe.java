// Stand-in for net.minecraft.world.item.crafting.ShapedRecipe: a crafting recipe laid out as a pattern.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ShapedRecipe extends SimpleRecipe implements CraftingRecipe {
    /**
     * Host: pattern rows such as "###", " | ", keys mapping each character to an item; a space is a
     * blank cell (an empty ingredient in the list).
     */
    public ShapedRecipe(ItemStack result, Map<Character, Item> key, String... pattern) {
        super(cells(key, pattern), result);
    }

    private static List<Ingredient> cells(Map<Character, Item> key, String[] pattern) {
        List<Ingredient> out = new ArrayList<>();
        for (String row : pattern) {
            for (char c : row.toCharArray()) {
                Item item = key.get(c);
                // Characters missing from key become empty cells; the game rejects such patterns.
                out.add(item == null ? Ingredient.EMPTY : Ingredient.of(item));
            }
        }
        return out;
    }
}
