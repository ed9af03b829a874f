package mellania.slotzero.weight;

import mellania.slotzero.config.SlotZeroCommonConfig;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nonnull;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.HorseArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Computes and registers recipe-derived weights for all items that do not already have a
 * JSON override.
 *
 * <h2>Algorithm</h2>
 * <ol>
 *   <li>Anchors — items with a JSON weight are seeded directly into the resolved map; items
 *       with neither a JSON weight nor a recipe get their fallback weight.</li>
 *   <li>Iterate all recipe result items (sorted deterministically by registry name).</li>
 *   <li>For each result item, sum the weight of every ingredient. No recycling discount.</li>
 *   <li>Divide the sum by the recipe's result count → weight of one output.
 *       Smelting recipes are multiplied by {@link #SMELTING_RETENTION} to account for 6 % loss.</li>
 *   <li>Main pass loop repeats until no new items can be resolved (handles block chains).</li>
 *   <li>Fallbacks — any item still missing gets a static fallback: 150 g for BlockItems,
 *       50 g for everything else. The final INFO log records the total fallback count.</li>
 * </ol>
 *
 * <h2>Logging</h2>
 * <ul>
 *   <li>INFO  — anchor count and end summary.</li>
 *   <li>INFO  — per-pass resolved-count when debug mode is on.</li>
 *   <li>INFO  — per-item breakdown for nugget, ingot and pane items when debug mode is on.</li>
 * </ul>
 */
public final class RecipeWeightCalculator {

    private static final Logger LOGGER = LogManager.getLogger();

    /** Multiplier applied to every smelting-recipe result to model the standard 6 % material loss. */
    private static final double SMELTING_RETENTION = 0.94;

    private RecipeWeightCalculator() {
    }

    /**
     * Weights depend on every loaded recipe and on WeightRegistry's configured weights, so this
     * must run after both are loaded.
     */
    public static void computeAndRegister(RecipeManager recipeManager, @Nonnull RegistryAccess registryAccess) {
        Objects.requireNonNull(recipeManager, "recipeManager cannot be null");
        Objects.requireNonNull(registryAccess, "registryAccess cannot be null");

        Map<Item, List<RecipeEntry>> recipeIndex = buildRecipeIndex(recipeManager, registryAccess);

        // Items are sorted by registry name so the anchor and fallback order, and the logs, are
        // the same on every run. The air item is excluded.
        List<Item> allItems = ForgeRegistries.ITEMS.getValues().stream()
                .filter(i -> i != Items.f_41852_)
                .sorted(Comparator.comparing(i -> String.valueOf(ForgeRegistries.ITEMS.getKey(i))))
                .toList();

        Map<Item, Integer> resolvedWeights = new HashMap<>();
        Map<Item, WeightExplanation> explanationMap = new HashMap<>();

        // 1. Process Anchors (JSON / Defaults)
        for (Item item : allItems) {
            int jsonWeight = WeightRegistry.getConfiguredWeight(item);
            if (jsonWeight >= 0) {
                resolvedWeights.put(item, jsonWeight);
                explanationMap.put(item, new WeightExplanation(WeightExplanation.Source.JSON, jsonWeight));
            } else if (!recipeIndex.containsKey(item)) {
                int fallback = resolveFallbackWeight(item);
                resolvedWeights.put(item, fallback);
                explanationMap.put(item, new WeightExplanation(WeightExplanation.Source.FALLBACK, fallback));
            }
        }
        LOGGER.info("Weight System: Identified {} Anchor items.", resolvedWeights.size());

        // 2. Main Multi-Pass Loop (Handles Crafting -> Smelting chains)
        List<Item> sortedRecipeKeys = recipeIndex.keySet().stream()
                .sorted(Comparator.comparing(i -> String.valueOf(ForgeRegistries.ITEMS.getKey(i))))
                .toList();

        int lastResolvedCount = -1;
        int pass = 0;
        // Stops once a pass adds nothing. Each pass reads only weights from earlier passes because
        // new results are held in a separate map, so the outcome does not depend on iteration
        // order within a pass. Items in recipe cycles with no anchor are never resolved here and
        // get fallbacks below.
        while (resolvedWeights.size() > lastResolvedCount) {
            lastResolvedCount = resolvedWeights.size();
            pass++;
            Map<Item, Integer> passResolvedWeights = new HashMap<>();
            Map<Item, WeightExplanation> passExplanations = new HashMap<>();

            for (Item item : sortedRecipeKeys) {
                if (resolvedWeights.containsKey(item)) continue;

                List<RecipeEntry> recipes = recipeIndex.get(item);
                // Prefer recipes with the lowest result count
                int minResultCount = recipes.stream().mapToInt(r -> r.resultCount).min().orElse(1);

                int bestWeight = Integer.MAX_VALUE;
                WeightExplanation bestExplanation = null;

                // Try lowest result count first
                for (RecipeEntry recipe : recipes) {
                    if (recipe.resultCount == minResultCount) {
                        WeightExplanation currentExp = new WeightExplanation(WeightExplanation.Source.RECIPE, 0);
                        int calculated = calculateRecipeWeight(item, recipe, resolvedWeights, currentExp);
                        // Among candidates, the lightest positive result wins. A zero or failed
                        // result is never taken.
                        if (calculated > 0 && calculated < bestWeight) {
                            bestWeight = calculated;
                            bestExplanation = currentExp;
                        }
                    }
                }

                // If not resolved with those recipes, try the others
                if (bestWeight == Integer.MAX_VALUE) {
                    for (RecipeEntry recipe : recipes) {
                        if (recipe.resultCount > minResultCount) {
                            WeightExplanation currentExp = new WeightExplanation(WeightExplanation.Source.RECIPE, 0);
                            int calculated = calculateRecipeWeight(item, recipe, resolvedWeights, currentExp);
                            if (calculated > 0 && calculated < bestWeight) {
                                bestWeight = calculated;
                                bestExplanation = currentExp;
                            }
                        }
                    }
                }

                if (bestWeight != Integer.MAX_VALUE) {
                    passResolvedWeights.put(item, bestWeight);
                    passExplanations.put(item, bestExplanation);
                }
            }

            if (!passResolvedWeights.isEmpty()) {
                resolvedWeights.putAll(passResolvedWeights);
                explanationMap.putAll(passExplanations);
                if (SlotZeroCommonConfig.DEBUG_MODE.get()) {
                    LOGGER.info("Weight System: Pass {} resolved {} new items.", pass, passResolvedWeights.size());
                }
            }
        }

        // 3. Final Fallbacks
        int fallbackCount = 0;
        // These fallbacks count toward fallbackCount but are not added to dynamicOnly unless the
        // item has a recipe.
        for (Item item : allItems) {
            if (!resolvedWeights.containsKey(item)) {
                int fallback = resolveFallbackWeight(item);
                resolvedWeights.put(item, fallback);
                explanationMap.put(item, new WeightExplanation(WeightExplanation.Source.FALLBACK, fallback));
                fallbackCount++;
            }
        }

        // Keep only recipe items without a JSON weight
        Map<Item, Integer> dynamicOnly = new HashMap<>();
        // Only items with a recipe and no JSON weight are registered. Items that fall back despite
        // having a recipe are still included, while no-recipe fallbacks are left to the registry's
        // own default.
        for (Map.Entry<Item, Integer> entry : resolvedWeights.entrySet()) {
            if (recipeIndex.containsKey(entry.getKey()) &&
                    WeightRegistry.getConfiguredWeight(entry.getKey()) < 0) {
                dynamicOnly.put(entry.getKey(), entry.getValue());
            }
        }

        // The explanation map covers every item, including anchors, even though only dynamic
        // weights are passed in.
        WeightRegistry.setRecipeWeights(dynamicOnly, explanationMap);

        LOGGER.info("Weight System: Finished. {} calculated, {} fallbacks used.", dynamicOnly.size(), fallbackCount);
    }

    // -------------------------------------------------------------------------
    // Private helpers
    // -------------------------------------------------------------------------

    /**
     * Returns the static fallback weight for an item with no JSON override and no
     * resolvable recipe.  {@link BlockItem}s get 150 g; everything else gets 50 g.
     */
    private static int resolveFallbackWeight(Item item) {
        return item instanceof BlockItem ? 150 : 50;
    }

    /**
     * Evaluates a single recipe and returns the weight of one output item,
     * or {@code -1} if any ingredient cannot yet be resolved.
     *
     * <p>Each ingredient's weight is used at its <b>full value</b> — no recycling
     * discount is applied. The total is then divided by the recipe's result count
     * to get the weight of a single output item. Smelting recipes additionally have
     * {@link #SMELTING_RETENTION} applied to model the standard 6 % material loss.
     */
    private static int calculateRecipeWeight(Item root, RecipeEntry recipe, Map<Item, Integer> resolved, WeightExplanation explanation) {
        long totalWeight = 0;
        for (Ingredient ingredient : recipe.ingredients) {
            // Empty ingredients, such as blank grid cells in shaped recipes, add no weight.
            if (ingredient.m_43947_()) continue;

            // Each ingredient uses its lightest resolved alternative, so tag ingredients take the
            // cheapest member.
            Item bestItem = resolveBestIngredientItem(ingredient, resolved);
            if (bestItem == null) return -1;

            // The sum is a long so that many heavy ingredients cannot overflow before dividing.
            int weight = resolved.get(bestItem);
            String ingName = String.valueOf(ForgeRegistries.ITEMS.getKey(bestItem));
            explanation.addIngredient(ingName, weight, 1);

            totalWeight += weight;
        }

        // A recipe whose ingredients all weigh zero is treated as unresolved rather than giving a
        // weightless item.
        if (totalWeight <= 0) return -1;

        // For example, nine ingredients of 100 g making 9 items give 100 g each. A smelted 100 g
        // input gives round(94.0) = 94 g.
        double resultWeight = (double) totalWeight / recipe.resultCount;
        double retention = 1.0;

        if (recipe.kind == RecipeKind.SMELTING) {
            retention = SMELTING_RETENTION;
            resultWeight *= retention;
        }

        // Rounding can yield 0 for very light outputs, which the caller then rejects.
        int finalWeight = (int) Math.round(resultWeight);
        explanation.setRecipeInfo(recipe.kind.name(), recipe.resultCount, retention);
        explanation.finalWeight = finalWeight;

        if (SlotZeroCommonConfig.DEBUG_MODE.get()) {
            String name = String.valueOf(ForgeRegistries.ITEMS.getKey(root));
            if (name.contains("nugget") || name.contains("ingot") || name.contains("pane")) {
                LOGGER.info("Weight System: {} = (Sum:{} / Count:{}) -> {}g",
                        name, totalWeight, recipe.resultCount, finalWeight);
            }
        }

        return finalWeight;
    }

    /**
     * Returns the lowest-weight already-resolved item accepted by the ingredient.
     *
     * @param ingredient the ingredient to inspect
     * @param resolved   the current map of resolved weights
     * @return the best (lowest weight) item found, or null if none resolved
     */
    private static Item resolveBestIngredientItem(Ingredient ingredient, Map<Item, Integer> resolved) {
        ItemStack[] stacks = ingredient.m_43908_();
        // An ingredient that matches no items cannot be resolved, and its recipe is skipped.
        if (stacks.length == 0) return null;

        Item bestItem = null;
        int minWeight = Integer.MAX_VALUE;

        for (ItemStack stack : stacks) {
            Item item = stack.m_41720_();
            if (resolved.containsKey(item)) {
                int weight = resolved.get(item);
                if (weight < minWeight) {
                    minWeight = weight;
                    bestItem = item;
                }
            }
        }

        return bestItem;
    }

    private static Map<Item, List<RecipeEntry>> buildRecipeIndex(RecipeManager recipeManager, @Nonnull RegistryAccess registryAccess) {
        Map<Item, List<RecipeEntry>> index = new HashMap<>();
        for (Recipe<?> recipe : recipeManager.m_44051_()) {
            if (recipe == null) continue;
            // Recipes with an empty result are skipped; each entry is keyed by the result item and
            // stores its result count.
            ItemStack result = recipe.m_8043_(registryAccess);
            if (result.m_41619_()) continue;

            // Recycling recipes are excluded so that smelted-down gear does not give ingots a
            // weight derived from the gear itself.
            if (isRecyclingRecipe(recipe, registryAccess)) {
                continue;
            }

            RecipeKind kind = null;
            // Only crafting, cooking (including blasting and smoking) and smithing recipes are
            // used; any other type is ignored.
            if (recipe instanceof CraftingRecipe) {
                kind = RecipeKind.CRAFTING;
            } else if (recipe instanceof AbstractCookingRecipe) {
                kind = RecipeKind.SMELTING;
            } else if (recipe instanceof SmithingRecipe) {
                kind = RecipeKind.SMITHING;
            }

            if (kind == null) {
                continue;
            }

            if (recipe.m_7527_().isEmpty()) {
                continue;
            }

            index.computeIfAbsent(result.m_41720_(), k -> new ArrayList<>())
                    .add(new RecipeEntry(kind, recipe.m_7527_(), result.m_41613_()));
        }
        return index;
    }

    /**
     * Detects cooking recipes that turn armor, tools or horse armor back into
     * nuggets or ingots.
     */
    private static boolean isRecyclingRecipe(Recipe<?> recipe, RegistryAccess registryAccess) {
        if (!(recipe instanceof AbstractCookingRecipe)) return false;

        Item result = recipe.m_8043_(Objects.requireNonNull(registryAccess)).m_41720_();
        ResourceLocation resultKey = ForgeRegistries.ITEMS.getKey(result);
        if (resultKey == null) return false;

        String path = resultKey.m_135815_();
        // Matches only results whose path ends in _nugget or _ingot, and whose input accepts any
        // armor, tiered tool or horse armor.
        if (path.endsWith("_nugget") || path.endsWith("_ingot")) {
            for (Ingredient ing : recipe.m_7527_()) {
                for (ItemStack stack : ing.m_43908_()) {
                    Item input = stack.m_41720_();
                    if (input instanceof ArmorItem || input instanceof TieredItem || input instanceof HorseArmorItem) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private enum RecipeKind { CRAFTING, SMELTING, SMITHING }

    private static class RecipeEntry {
        final RecipeKind kind;
        final List<Ingredient> ingredients;
        final int resultCount;

        RecipeEntry(RecipeKind kind, List<Ingredient> ingredients, int resultCount) {
            this.kind = kind;
            // Copies the ingredient list so that later changes to the recipe's list do not affect
            // the index.
            this.ingredients = new ArrayList<>(ingredients);
            this.resultCount = resultCount;
        }
    }
}
