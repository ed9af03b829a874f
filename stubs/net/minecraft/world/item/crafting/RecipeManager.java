// Stand-in for net.minecraft.world.item.crafting.RecipeManager: holds the loaded recipes; vanilla() builds the stand-in game's set.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class RecipeManager {
    private final List<Recipe<?>> recipes = new ArrayList<>();

    /** Host: an empty manager. */
    public RecipeManager() {
    }

    /** getRecipes: every recipe, in the order added. */
    public Collection<Recipe<?>> m_44051_() {
        // Ordered as added, unlike the game, which returns an unordered set.
        return Collections.unmodifiableList(recipes);
    }

    /** Host: adds a recipe. */
    public void add(Recipe<?> recipe) {
        recipes.add(recipe);
    }

    /** Host: the vanilla recipes of the stand-in game (crafting, smelting, one recycling smelt, one dyeing special). */
    public static RecipeManager vanilla() {
        RecipeManager m = new RecipeManager();
        m.add(new ShapelessRecipe(new ItemStack(Items.OAK_PLANKS, 4), Ingredient.of(Items.OAK_LOG)));
        m.add(new ShapedRecipe(new ItemStack(Items.STICK, 4), Map.of('#', Items.OAK_PLANKS), "#", "#"));
        m.add(new ShapedRecipe(new ItemStack(Items.IRON_BLOCK), Map.of('#', Items.IRON_INGOT),
                "###", "###", "###"));
        m.add(new ShapedRecipe(new ItemStack(Items.IRON_INGOT), Map.of('#', Items.IRON_NUGGET),
                "###", "###", "###"));
        m.add(new ShapedRecipe(new ItemStack(Items.IRON_PICKAXE),
                Map.of('#', Items.IRON_INGOT, '|', Items.STICK), "###", " | ", " | "));
        m.add(new ShapedRecipe(new ItemStack(Items.IRON_CHESTPLATE), Map.of('#', Items.IRON_INGOT),
                "# #", "###", "###"));
        m.add(new ShapedRecipe(new ItemStack(Items.CHEST), Map.of('#', Items.OAK_PLANKS), "###", "# #", "###"));
        // The game makes this from shulker shells, not leather.
        m.add(new ShapedRecipe(new ItemStack(Items.SHULKER_BOX),
                Map.of('-', Items.LEATHER, '#', Items.CHEST), "-", "#", "-"));
        // Dyeing a shulker box is a special recipe: no listed ingredients, empty listed result.
        m.add(new CustomRecipe());
        m.add(new SmeltingRecipe(Ingredient.of(Items.COBBLESTONE), new ItemStack(Items.STONE)));
        m.add(new SmeltingRecipe(Ingredient.of(Items.IRON_PICKAXE),
                new ItemStack(Items.IRON_NUGGET)));
        return m;
    }
}
