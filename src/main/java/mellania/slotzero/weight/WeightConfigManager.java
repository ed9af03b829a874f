/*
 * Reads item weights from a JSON object in the Forge config directory, keyed by item id, and hands
 * them to WeightRegistry as grams. generateIfNeeded runs from WeightEventHandler on server start.
 * It first replaces a missing or near-empty file with a bundled default and then calls load. load
 * resolves each id through the Forge item registry and records unknown ids in a shared list for
 * WeightDebugValidator's login warnings. It also converts fractional or sub-1 values from the
 * older kilogram form, and applies the whole map in one setConfiguredWeights call only after every
 * entry has parsed.
 */
package mellania.slotzero.weight;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import mellania.slotzero.config.SlotZeroCommonConfig;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Manages the external JSON weight config at config/slotzero_weights.json.
 * Supports auto-migration of legacy kg-based values to grams.
 */
public final class WeightConfigManager {
    private static final Logger LOGGER = LogManager.getLogger();
    private static final String FILE_NAME = "slotzero_weights.json";
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Shared with WeightDebugValidator through getPhantomEntries; it is rebuilt on each load that
     * finds the file.
     */
    private static final List<String> phantomEntries = new ArrayList<>();

    private WeightConfigManager() {
    }

    /**
     * Load weight entries from slotzero_weights.json.
     * Populates the WeightRegistry with parsed entries.
     * Auto-detects legacy kg-based values and converts.
     */
    public static void load() {
        if (!SlotZeroCommonConfig.ENABLE_WEIGHT_SYSTEM.get()) return;

        final File configFile = FMLPaths.CONFIGDIR.get().resolve(FILE_NAME).toFile();
        // A missing file gets a bare "{}" and no weights are applied; that two-byte file is small
        // enough for generateIfNeeded to overwrite with the defaults.
        if (!configFile.exists()) {
            try (final FileWriter writer = new FileWriter(configFile)) {
                GSON.toJson(new JsonObject(), writer);
                LOGGER.info("Created placeholder weight config '{}'.", FILE_NAME);
            } catch (final Exception e) {
                LOGGER.error("Failed to create placeholder weight config '{}'", FILE_NAME, e);
            }
            return;
        }

        phantomEntries.clear();
        // Entries collect here first, so an exception partway through leaves the registry's
        // previous weights in place.
        final Map<Item, Integer> parsedWeights = new HashMap<>();

        try (final FileReader reader = new FileReader(configFile)) {
            final JsonObject root = GSON.fromJson(reader, JsonObject.class);
            if (root != null) {
                for (final var entry : root.entrySet()) {
                    final String itemIdStr = Objects.requireNonNull(entry.getKey());
                    final ResourceLocation itemId = ResourceLocation.m_135820_(itemIdStr);
                    if (itemId == null) {
                        LOGGER.warn("Invalid ResourceLocation string '{}' in weight config '{}'", itemIdStr, FILE_NAME);
                        continue;
                    }

                    final Item item = ForgeRegistries.ITEMS.getValue(itemId);
                    if (item == null || item == Items.f_41852_) {
                        LOGGER.warn("Unknown item '{}' in weight config '{}'", itemIdStr, FILE_NAME);
                        phantomEntries.add(itemIdStr);
                        continue;
                    }

                    // A value that cannot be read as a number throws, which ends the whole load in
                    // the catch below with nothing applied.
                    final float rawWeight = entry.getValue().getAsFloat();
                    // Legacy detection: values < 10 are likely intended as kg, convert to grams.
                    // Exceptions: whole integers >= 1 could be grams (e.g. 5 = 5g).
                    // We use a threshold: float values < 10 (excluding whole numbers >= 1) are kg.
                    int weightGrams;
                    // Examples: 0.5 and 2.5 are fractional, and 0 or -3 are below 1, so all of
                    // them go through convertFromLegacy; 5 and 10 stay as 5 and 10 grams; 12.7 is
                    // not below 10 and is cast down to 12.
                    if (rawWeight < 10.0f && (rawWeight % 1.0f != 0 || rawWeight < 1.0f)) {
                        weightGrams = WeightRegistry.convertFromLegacy(rawWeight);
                        LOGGER.info("Converted legacy weight for '{}': {} -> {}g", itemIdStr, rawWeight, weightGrams);
                    } else {
                        weightGrams = (int) rawWeight;
                    }
                    parsedWeights.put(item, weightGrams);
                }
            }
            WeightRegistry.setConfiguredWeights(parsedWeights);
            LOGGER.info("Loaded {} custom item weights (in grams) from config.", parsedWeights.size());
        } catch (final Exception e) {
            LOGGER.error("Failed to load weight config '{}'", FILE_NAME, e);
        }
    }

    /**
     * Returns the live list, so callers see it change on the next load.
     */
    public static List<String> getPhantomEntries() {
        return phantomEntries;
    }

    /**
     * Called at SERVER_START. Generates a default weight config if the file doesn't exist
     * or is nearly empty.
     */
    public static void generateIfNeeded() {
        File configFile = FMLPaths.CONFIGDIR.get().resolve(FILE_NAME).toFile();
        // A file longer than 10 bytes counts as user content and is kept untouched.
        if (configFile.exists() && configFile.length() > 10) {
            return;
        }
        // If it's 2 chars ("{}"), we replace it.
        copyDefaultFromResource(configFile);
        load();
    }

    private static void copyDefaultFromResource(File target) {
        // If the resource is absent or the copy fails, load still runs: it then creates the
        // placeholder when no file exists, or reads the old placeholder and applies no weights.
        try (InputStream is = WeightConfigManager.class.getResourceAsStream("/data/slotzero/default_weights.json")) {
            if (is != null) {
                Files.copy(is, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                LOGGER.info("Generated default weight config from internal resources.");
            } else {
                LOGGER.error("Could not find internal default_weights.json resource!");
            }
        } catch (Exception e) {
            LOGGER.error("Failed to copy default weight config", e);
        }
    }
}
