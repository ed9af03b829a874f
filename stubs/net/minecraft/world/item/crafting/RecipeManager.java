// Stand-in for net.minecraft.world.item.crafting.RecipeManager: holds the loaded recipes; vanilla() builds the stand-in game's set.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class RecipeManager {
    private final List<Recipe<?>> recipes = new ArrayList<>();

    /** Host: an empty manager. */
    public RecipeManager() {
    }

    /** getRecipes: every recipe, in the order added. */
    public Collection<Recipe<?>> m_44051_() {
        return Collections.unmodifiableList(recipes);
    }

    /** Host: adds a recipe. */
    public void add(Recipe<?> recipe) {
        recipes.add(recipe);
    }

    /** Host: the vanilla recipes of the stand-in game (crafting, smelting, one recycling smelt, one dyeing special). */
    public static RecipeManager vanilla() {
        RecipeManager m = new RecipeManager();
        m.add(new ShapelessRecipe(id("oak_planks"), new ItemStack(Items.OAK_PLANKS, 4), Ingredient.of(Items.OAK_LOG)));
        m.add(new ShapedRecipe(id("stick"), new ItemStack(Items.STICK, 4), Map.of('#', Items.OAK_PLANKS), "#", "#"));
        m.add(new ShapedRecipe(id("iron_block"), new ItemStack(Items.IRON_BLOCK), Map.of('#', Items.IRON_INGOT),
                "###", "###", "###"));
        m.add(new ShapedRecipe(id("iron_ingot_from_nuggets"), new ItemStack(Items.IRON_INGOT), Map.of('#', Items.IRON_NUGGET),
                "###", "###", "###"));
        m.add(new ShapedRecipe(id("iron_pickaxe"), new ItemStack(Items.IRON_PICKAXE),
                Map.of('#', Items.IRON_INGOT, '|', Items.STICK), "###", " | ", " | "));
        m.add(new ShapedRecipe(id("iron_chestplate"), new ItemStack(Items.IRON_CHESTPLATE), Map.of('#', Items.IRON_INGOT),
                "# #", "###", "###"));
        m.add(new ShapedRecipe(id("chest"), new ItemStack(Items.CHEST), Map.of('#', Items.OAK_PLANKS), "###", "# #", "###"));
        m.add(new ShapedRecipe(id("shulker_box"), new ItemStack(Items.SHULKER_BOX),
                Map.of('-', Items.LEATHER, '#', Items.CHEST), "-", "#", "-"));
        // Dyeing a shulker box is a special recipe: no listed ingredients, empty listed result.
        m.add(new CustomRecipe(id("shulker_box_coloring")));
        m.add(new SmeltingRecipe(id("stone"), Ingredient.of(Items.COBBLESTONE), new ItemStack(Items.STONE)));
        m.add(new SmeltingRecipe(id("iron_nugget_from_smelting"), Ingredient.of(Items.IRON_PICKAXE),
                new ItemStack(Items.IRON_NUGGET)));
        return m;
    }

    private static ResourceLocation id(String path) {
        return new ResourceLocation("minecraft", path);
    }
}
