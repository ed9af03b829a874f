/*
 * Exercises the weight system only through the entry points the game itself uses: posting
 * ServerStartedEvent on the Forge bus, joining a player and ticking, and typing a command into a
 * separately launched JVM. WeightRulesTest imports the static helpers here (start, reload,
 * restore, w, holding). All tests share one game and its weights file. So each test ends in
 * tearDown, which turns debug mode off; restore then deletes the file and restarts the server,
 * leaving the state a fresh start produces.
 */
package mellania.slotzero.weight;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import mellania.slotzero.TestGame;
import mellania.slotzero.capability.ISlotZeroPlayerData;
import mellania.slotzero.capability.SlotZeroPlayerDataAccess;
import mellania.slotzero.client.hud.ClientHudStateCache;
import mellania.slotzero.config.SlotZeroCommonConfig;
import mellania.slotzero.item.ModItems;
import net.minecraft.client.main.Main;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartedEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The five weight jobs, each through the path the game takes: server start, login, ticks, a typed command. */
class WeightJobsTest {
    /**
     * Both paths sit under the shared test game directory, so a test that writes or deletes the
     * weights file affects the next one until restore runs.
     */
    static final Path CONFIG = TestGame.GAME_DIR.resolve("config");
    static final Path WEIGHTS = CONFIG.resolve("slotzero_weights.json");

    /** The mod's server-start path again, as the host fires it, for the given server. */
    static void start(MinecraftServer server) {
        // File creation and recipe derivation happen in listeners of this event, so a test must
        // call this again after changing the file or the recipes before reading any weight.
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
    }

    /** A weights file already present is read at common setup (the mod's load), then the server starts. */
    static void reload() {
        // Order matters: the file is read first, then the start derives recipe weights on top of
        // those values; the legacy-kilogram test relies on this to see its converted numbers.
        WeightConfigManager.load();
        start(game().server);
    }

    static Main game() {
        // restore and several tests call this bare before any file work, so the game exists before
        // the weights file is touched.
        return TestGame.get();
    }

    static String defaults() throws IOException {
        try (InputStream in = WeightJobsTest.class.getResourceAsStream("/data/slotzero/default_weights.json")) {
            // Read as UTF-8 text so tests can compare the written weights file to it exactly, or
            // edit it by string replacement.
            return new String(in.readAllBytes(), UTF_8);
        }
    }

    /** Back to the bundled weights and the vanilla recipes. */
    static void restore() throws IOException {
        game();
        // With the file gone, the following start writes the defaults afresh, as the first test
        // shows; deleteIfExists also covers a test that already deleted it.
        Files.deleteIfExists(WEIGHTS);
        start(game().server);
    }

    /**
     * Weighs the whole stack: the container test expects 64 stone to give 64 * 1410, with stored
     * contents added on top.
     */
    static int w(ItemStack stack) {
        return WeightRegistry.resolveWeight(stack);
    }

    static int w(Item item) {
        return w(new ItemStack(item));
    }

    /** A stack of {@code item} holding {@code contents} as a list under the dotted NBT path. */
    static ItemStack holding(Item item, String path, ItemStack... contents) {
        ItemStack stack = new ItemStack(item);
        ListTag list = new ListTag();
        // Each content stack is saved into its own new compound, and those compounds make up the
        // list.
        for (ItemStack c : contents) list.add(c.m_41739_(new CompoundTag()));
        CompoundTag tag = stack.m_41784_();
        // split takes a regex, hence the escaped dot. "BlockEntityTag.Items" gives two keys, so
        // one nested compound is made and the list goes under Items. "Items" alone skips the loop
        // and puts the list on the stack's own tag.
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            CompoundTag next = new CompoundTag();
            // Each intermediate compound is new and replaces any existing one of that name, so a
            // stack built here carries exactly one such path.
            tag.m_128365_(keys[i], next);
            tag = next;
        }
        tag.m_128365_(keys[keys.length - 1], list);
        return stack;
    }

    @AfterEach
    void tearDown() throws IOException {
        // Switched off before restore, so that restore's server start runs without debug output
        // such as the missing-weights export.
        SlotZeroCommonConfig.DEBUG_MODE.set(false);
        restore();
    }

    @Test
    void weightsFileIsCreatedFromDefaultsAtServerStart() throws IOException {
        game();
        Files.deleteIfExists(WEIGHTS);
        // Clearing the map means the 1000 asserted below can only come from the file written
        // during this start.
        WeightRegistry.setConfiguredWeights(new java.util.HashMap<>());
        start(game().server);
        assertEquals(defaults(), Files.readString(WEIGHTS));
        assertEquals(1000, WeightRegistry.getConfiguredWeight(Items.IRON_INGOT));
    }

    @Test
    void recipeWeightsAreDerivedAtServerStart() {
        start(game().server);
        assertEquals(500, w(Items.OAK_PLANKS));   // 2000 / 4
        assertEquals(250, w(Items.STICK));        // 2 planks / 4
        assertEquals(3500, w(Items.IRON_PICKAXE));
        assertEquals(1410, w(Items.STONE));       // 1500 * 0.94
        assertEquals(4400, w(Items.SHULKER_BOX)); // leather, chest, leather
        assertEquals(50, w(Items.IRON_NUGGET));   // only recipe recycles a pickaxe: left out
        // The explanation keeps the recipe type and the ingredient lines; the export test finds
        // the same cobblestone line in its report.
        WeightExplanation stone = WeightRegistry.getExplanations().get(Items.STONE);
        assertEquals("SMELTING", stone.recipeType);
        assertEquals(List.of("- minecraft:cobblestone: 1500g (x1)"), stone.ingredients);
    }

    @Test
    void playerWeightCountsUsableSlotsOffhandArmourAndEquipped() {
        ServerPlayer p = TestGame.join("Porter");
        ISlotZeroPlayerData data = SlotZeroPlayerDataAccess.get(p).resolve().orElseThrow();
        p.m_150109_().m_6836_(0, holding(ModItems.BACKPACK.get(), "SlotZero_BackpackContents",
                new ItemStack(Items.IRON_INGOT, 2)));                                    // 50 + 2000
        p.setItemSlot(EquipmentSlot.OFFHAND, holding(Items.RED_SHULKER_BOX, "BlockEntityTag.Items",
                new ItemStack(Items.STONE, 3)));                                         // 4400 + 4230
        p.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.IRON_CHESTPLATE));        // 8000
        p.m_150109_().m_6836_(20, new ItemStack(Items.COBBLESTONE, 64));                 // locked: 0
        data.setEquippedHotbarStack(new ItemStack(ModItems.TOOLBELT.get()));             // 50
        data.setEquippedBackpackStack(new ItemStack(ModItems.BACKPACK.get()));           // 50
        // Twenty ticks pass before the total is read. The expected 18780 sums the figures noted on
        // each line: 50 + 2000 + 4400 + 4230 + 8000 + 0 + 50 + 50.
        game().tick(20);
        assertEquals(18780, data.getLastSyncedWeight());
        // The client HUD cache must show the same total, so the value has to travel the sync path
        // and not only sit in the server-side data.
        assertEquals(18780, ClientHudStateCache.getCurrentWeight());
    }

    @Test
    void debugReportAtServerStartAndLogin() throws IOException {
        SlotZeroCommonConfig.DEBUG_MODE.set(true);
        // Replacing the opening brace puts an id that names no registered item at the front of an
        // otherwise default file, which produces the first warning expected at login.
        Files.writeString(WEIGHTS, defaults().replace("{", "{\n  \"minecraft:unobtainium\": 5,"));
        reload();
        JsonObject report = JsonParser.parseString(Files.readString(CONFIG.resolve("slotzero_missing_weights.json")))
                .getAsJsonObject();
        // Iron nugget is the only vanilla item left without a weight, matching its 50 fallback in
        // recipeWeightsAreDerivedAtServerStart.
        assertEquals(Set.of("minecraft:iron_nugget"), report.getAsJsonObject("missing_vanilla").keySet());
        ServerPlayer p = TestGame.join("Auditor");
        // Exact order expected at login: the unknown file entry, the missing vanilla item, then
        // the export notice, whose click event opens the report by absolute path.
        assertEquals(List.of(
                "[chat] ⚠ [SlotZero Debug] Weight entry \"minecraft:unobtainium\" not found in game registry!",
                "[chat] ⚠ [SlotZero Debug] Vanilla item \"minecraft:iron_nugget\" has no weight in JSON or recipes!",
                "[chat] ℹ [SlotZero Debug] Missing weight IDs exported to config/slotzero_missing_weights.json"
                        + " [click: OPEN_FILE " + CONFIG.resolve("slotzero_missing_weights.json").toAbsolutePath() + "]"),
                p.messages.stream().filter(m -> m.contains("[SlotZero Debug]")).toList());
    }

    @Test
    void exportCommandTypedThroughTheLauncher() throws Exception {
        Path dir = Path.of("target", "weight-export-game").toAbsolutePath();
        // Clears the previous run's directory; reverse order sorts each file before its parent
        // directory, so every directory is empty when it is deleted.
        if (Files.exists(dir)) {
            try (var files = Files.walk(dir)) {
                files.sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
            }
        }
        Files.createDirectories(dir.resolve("config"));
        // The export command refuses without debug mode, so the child game gets a common config
        // with debugMode on.
        Files.writeString(dir.resolve("config/slotzero-common.toml"), "[general]\ndebugMode = true\n");
        // A child JVM on the same classpath runs the game's Main class with its own game directory
        // under target.
        Process run = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "-Dslotzero.gameDir=" + dir, Main.class.getName())
                .redirectErrorStream(true).start();
        try (OutputStream in = run.getOutputStream()) {
            // The same command is sent twice, to check that the second export does not overwrite
            // the first; closing the stream ends the input.
            in.write("/slotzero weight_analysis_export\n/slotzero weight_analysis_export\n".getBytes(UTF_8));
        }
        // All output is read before waitFor, so the child cannot block on a full pipe; stderr is
        // merged into it and shown in any failure message.
        String out = new String(run.getInputStream().readAllBytes(), UTF_8);
        assertEquals(0, run.waitFor(), out);
        assertTrue(out.contains("Dev [chat] Weight Breakdown exported to: weight_analysis_report.md\n"), out);
        // The second report takes a (1) suffix and, per the last assertion, has content identical
        // to the first.
        assertTrue(out.contains("Dev [chat] Weight Breakdown exported to: weight_analysis_report(1).md\n"), out);
        String report = Files.readString(dir.resolve("weight_analysis_report.md"));
        assertTrue(report.contains("## minecraft:stone\n### Source: RECIPE\n**Final Weight:** 1410g\n\n"
                + "**Recipe Type:** SMELTING\n**Result Count:** 1\n**Mass Retention:** 94%\n**Ingredients:**\n"
                + "- minecraft:cobblestone: 1500g (x1)\n"), report);
        // Iron ingot is expected with source JSON and 1000g, its configured value, while stone
        // above shows the full recipe section.
        assertTrue(report.contains("## minecraft:iron_ingot\n### Source: JSON\n**Final Weight:** 1000g\n"), report);
        assertEquals(report, Files.readString(dir.resolve("weight_analysis_report(1).md")));
    }
}
