/*
 * Checks the rules under the weight jobs. It covers how the weights file is read (legacy kilogram
 * values, ids with no item, and too-small, malformed or disabled cases) and how recipe passes pick
 * weights on a hand-built recipe set. It also covers how containers add stored contents and which
 * switches gate debug output. It reuses WeightJobsTest's helpers and shared game; tearDown resets
 * three config switches before restore, so the next test starts from bundled weights and vanilla
 * recipes.
 */
package mellania.slotzero.weight;

import static mellania.slotzero.weight.WeightJobsTest.CONFIG;
import static mellania.slotzero.weight.WeightJobsTest.WEIGHTS;
import static mellania.slotzero.weight.WeightJobsTest.defaults;
import static mellania.slotzero.weight.WeightJobsTest.game;
import static mellania.slotzero.weight.WeightJobsTest.holding;
import static mellania.slotzero.weight.WeightJobsTest.start;
import static mellania.slotzero.weight.WeightJobsTest.w;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import mellania.slotzero.TestGame;
import mellania.slotzero.config.SlotZeroCommonConfig;
import mellania.slotzero.item.ModItems;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The rules under the weight jobs: the weights file, recipe passes, container recursion, debug-only output. */
class WeightRulesTest {

    @AfterEach
    void tearDown() throws IOException {
        // All three switches are reset before restore, so its server start runs with the weight
        // system on and no debug export.
        SlotZeroCommonConfig.DEBUG_MODE.set(false);
        SlotZeroCommonConfig.CHECK_MISSING_WEIGHT_FOR_MODDED.set(false);
        SlotZeroCommonConfig.ENABLE_WEIGHT_SYSTEM.set(true);
        WeightJobsTest.restore();
    }

    @Test
    void legacyKilogramsAreConvertedAndUnknownIdsKeptAsPhantoms() throws IOException {
        game();
        // Expected readings: 2.5 and 0.8 become 2500 and 800 grams, 5 and 10 stay as given, 12.7
        // drops to 12, and the unknown id is kept as a phantom entry.
        Files.writeString(WEIGHTS, "{\"minecraft:stick\": 2.5, \"minecraft:coal\": 0.8,"
                + " \"minecraft:diamond\": 5, \"minecraft:leather\": 10, \"minecraft:gold_nugget\": 12.7,"
                + " \"minecraft:unobtainium\": 3}");
        WeightJobsTest.reload();
        assertEquals(2500, w(Items.STICK)); // a configured weight wins over the recipe
        assertEquals(800, WeightRegistry.getConfiguredWeight(Items.COAL));
        assertEquals(5, WeightRegistry.getConfiguredWeight(Items.DIAMOND));
        assertEquals(10, WeightRegistry.getConfiguredWeight(Items.LEATHER));
        assertEquals(12, WeightRegistry.getConfiguredWeight(Items.GOLD_NUGGET));
        assertEquals(List.of("minecraft:unobtainium"), WeightConfigManager.getPhantomEntries());
    }

    @Test
    void smallFilesAreReplacedMalformedOnesKeepWeightsAndDisabledTouchesNothing() throws IOException {
        game();
        Files.writeString(WEIGHTS, "{\"a\": 1}  "); // 10 bytes
        // Only a start with no load: the too-small file is expected to be replaced by the defaults
        // at server start.
        start(game().server);
        assertEquals(defaults(), Files.readString(WEIGHTS));
        // One case breaks JSON syntax and the other gives a non-number value. In both, the file is
        // left as written and iron ingot keeps 1000, so the 5 in the bad file is not applied.
        for (String bad : List.of("{\"minecraft:iron_ingot\": 5, oops", "{\"minecraft:iron_ingot\": 5, \"minecraft:coal\": \"heavy\"}")) {
            Files.writeString(WEIGHTS, bad);
            WeightJobsTest.reload();
            assertEquals(bad, Files.readString(WEIGHTS));
            assertEquals(1000, WeightRegistry.getConfiguredWeight(Items.IRON_INGOT));
        }
        // With the weight system disabled, a reload neither recreates the deleted file nor drops
        // the weight already configured.
        SlotZeroCommonConfig.ENABLE_WEIGHT_SYSTEM.set(false);
        Files.delete(WEIGHTS);
        WeightJobsTest.reload();
        assertFalse(Files.exists(WEIGHTS));
        assertEquals(1000, WeightRegistry.getConfiguredWeight(Items.IRON_INGOT));
    }

    /**
     * Shapeless recipe yielding count of result; the derived weight is divided by that count, e.g.
     * planks give 1000 / 2.
     */
    private static ShapelessRecipe craft(Item result, int count, Ingredient... in) {
        return new ShapelessRecipe(new ItemStack(result, count), in);
    }

    /**
     * One input, one output; a smelted result gets the 0.94 factor, e.g. a 2500 chest gives 2350
     * stone.
     */
    private static SmeltingRecipe smelt(Item input, Item result) {
        return new SmeltingRecipe(Ingredient.of(input), new ItemStack(result));
    }

    @Test
    void recipePassesResolveLightestFewestResultsAndFallBack() {
        game();
        // A fresh RecipeManager holding only these recipes is handed to a new server below, so
        // vanilla recipes play no part; tearDown's restore starts the game's own server again.
        RecipeManager m = new RecipeManager();
        Ingredient ingot = Ingredient.of(Items.IRON_INGOT);
        m.add(craft(Items.STICK, 1, ingot, ingot));                                        // fewest results: 2000
        m.add(craft(Items.STICK, 2, Ingredient.of(Items.DIAMOND)));                        // would give 50: not tried
        m.add(craft(Items.OAK_PLANKS, 2, Ingredient.of(Items.GOLD_INGOT, Items.IRON_INGOT))); // lightest: 1000 / 2
        m.add(craft(Items.CHEST, 1, Ingredient.of(Items.STICK), Ingredient.of(Items.OAK_PLANKS))); // pass 2
        m.add(craft(Items.IRON_BLOCK, 1, Ingredient.of(Items.CHEST), Ingredient.of(Items.CHEST))); // pass 3
        m.add(smelt(Items.CHEST, Items.STONE));                                            // pass 3, x 0.94
        m.add(craft(Items.IRON_CHESTPLATE, 1, Ingredient.of(Items.IRON_PICKAXE)));         // open: next count tried
        m.add(craft(Items.IRON_CHESTPLATE, 2, ingot, ingot, ingot));
        m.add(craft(Items.IRON_PICKAXE, 1, Ingredient.of(Items.IRON_CHESTPLATE)));
        m.add(smelt(Items.IRON_HORSE_ARMOR, Items.IRON_NUGGET));                           // recycling: left out
        m.add(smelt(Items.IRON_CHESTPLATE, Items.IRON_NUGGET));
        m.add(craft(Items.SHULKER_BOX, 1, Ingredient.of(Items.RED_SHULKER_BOX)));          // cycle, never resolves
        m.add(craft(Items.RED_SHULKER_BOX, 1, Ingredient.of(Items.SHULKER_BOX)));
        start(new MinecraftServer(m));
        assertEquals(2000, w(Items.STICK));
        assertEquals(500, w(Items.OAK_PLANKS));
        // Chest is 2000 + 500 = 2500 and iron block is two chests = 5000, each resolved only after
        // the previous pass fixed its inputs.
        assertEquals(2500, w(Items.CHEST));
        assertEquals(5000, w(Items.IRON_BLOCK));
        assertEquals(2350, w(Items.STONE));
        // The one-result chestplate recipe needs a pickaxe that in turn needs a chestplate, so the
        // two-result recipe gives 3 * 1000 / 2 = 1500, and the pickaxe then takes 1500.
        assertEquals(1500, w(Items.IRON_CHESTPLATE));
        assertEquals(1500, w(Items.IRON_PICKAXE));
        assertEquals(50, w(Items.IRON_NUGGET));
        // The shulker cycle never resolves, and both boxes end at 150.
        assertEquals(150, w(Items.SHULKER_BOX));
        assertEquals(150, w(Items.RED_SHULKER_BOX));
        assertEquals(WeightExplanation.Source.FALLBACK, WeightRegistry.getExplanations().get(Items.IRON_NUGGET).source);
        assertEquals(2, WeightRegistry.getExplanations().get(Items.IRON_CHESTPLATE).resultCount);
        // Every registered item other than f_41852_ must get an explanation, whether resolved or
        // not.
        for (Item item : ForgeRegistries.ITEMS.getValues()) {
            assertTrue(item == Items.f_41852_ || WeightRegistry.getExplanations().containsKey(item), item::toString);
        }
    }

    @Test
    void containersAddTheirStoredContents() {
        game();
        ItemStack ingots = new ItemStack(Items.IRON_INGOT, 3);
        ItemStack box = holding(Items.SHULKER_BOX, "BlockEntityTag.Items", ingots);
        // 64 stone is 64 * 1410 = 90240; the count multiplies the single weight.
        assertEquals(64 * 1410, w(new ItemStack(Items.STONE, 64)));
        assertEquals(4400 + 3000, w(box));
        // A list under Items at the tag's root counts too, not only one under BlockEntityTag.
        assertEquals(4400 + 2 * 1410, w(holding(Items.RED_SHULKER_BOX, "Items", new ItemStack(Items.STONE, 2))));
        assertEquals(4000 + 3000, w(holding(Items.CHEST, "Inventory", ingots)));
        // Containers nest: the backpack's 50, plus the whole box at 7400, plus one ingot gives
        // 8450.
        assertEquals(50 + 7400 + 1000, w(holding(ModItems.BACKPACK.get(), "SlotZero_BackpackContents",
                box, new ItemStack(Items.IRON_INGOT))));
    }

    @Test
    void debugOutputFollowsItsSwitches() throws IOException {
        ServerPlayer p = TestGame.join("Exporter");
        // With debug off, the command only answers with a refusal and writes no report.
        game().chat("/slotzero weight_analysis_export");
        assertTrue(p.messages.contains("[chat] Enable debug mode in the config to use this command."));
        assertFalse(Files.exists(TestGame.GAME_DIR.resolve("weight_analysis_report.md")));
        SlotZeroCommonConfig.DEBUG_MODE.set(true);
        SlotZeroCommonConfig.CHECK_MISSING_WEIGHT_FOR_MODDED.set(true);
        // With both switches on, a new start makes the export list the mod's own three items under
        // missing_modded.
        start(game().server);
        var report = JsonParser.parseString(Files.readString(CONFIG.resolve("slotzero_missing_weights.json"))).getAsJsonObject();
        assertEquals(Set.of("slotzero:backpack", "slotzero:pouch", "slotzero:toolbelt"),
                report.getAsJsonObject("missing_modded").keySet());
    }
}
