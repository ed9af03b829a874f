/*
 * In debug mode, collects each registered item other than f_41852_ that WeightRegistry reports as
 * having no explicit weight, keeping minecraft-namespace ids apart from the others. It writes them
 * to a JSON file in the config directory with a placeholder value per id. WeightEventHandler calls
 * validate on server start, after recipe weights are registered, and calls sendWarnings on each
 * login. sendWarnings reads the lists built here plus WeightConfigManager's unknown ids and posts
 * one chat line per entry. The lists and the export flag are static state shared between those two
 * calls, so warnings reflect the latest validation.
 */
package mellania.slotzero.weight;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import mellania.slotzero.config.SlotZeroCommonConfig;

import java.io.File;
import java.io.FileWriter;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Validates weight coverage across all registered items.
 * Reports vanilla items missing weights and exports them to slotzero_missing_weights.json.
 */
public final class WeightDebugValidator {
    private static final Logger LOGGER = LogManager.getLogger();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    private static final String EXPORT_FILE_NAME = "slotzero_missing_weights.json";

    /**
     * Filled only by validate and read by sendWarnings; entries follow the registry's key
     * iteration order, not sorted order.
     */
    private static final List<String> missingVanilla = new ArrayList<>();
    private static final List<String> missingModded = new ArrayList<>();
    /**
     * True only after the latest validate wrote the export file, so the clickable link is not
     * offered for a stale file.
     */
    private static boolean exportedFile = false;

    private WeightDebugValidator() {
    }

    /**
     * Run item weight validation at SERVER_START.
     * Only runs when debugMode is enabled.
     */
    public static void validate() {
        // With debug mode off the lists are not rebuilt, but sendWarnings is gated the same way,
        // so old entries are not shown while it stays off.
        if (!SlotZeroCommonConfig.DEBUG_MODE.get()) return;

        missingVanilla.clear();
        missingModded.clear();
        exportedFile = false;

        final boolean checkModded = SlotZeroCommonConfig.CHECK_MISSING_WEIGHT_FOR_MODDED.get();

        for (final ResourceLocation id : ForgeRegistries.ITEMS.getKeys()) {
            final Item item = ForgeRegistries.ITEMS.getValue(id);
            // Null lookups and the f_41852_ entry are skipped, so they do not appear in the lists
            // or the export.
            if (item == null || item == Items.f_41852_) continue;

            // Check if it has explicit weight or recipe-derived weight
            if (WeightRegistry.hasExplicitWeight(item)) continue;

            final String idStr = id.toString();
            // Ids outside the minecraft namespace are recorded only when the modded check is
            // enabled; otherwise they are skipped without a message.
            if (id.m_135827_().equals("minecraft")) {
                missingVanilla.add(idStr);
            } else if (checkModded) {
                missingModded.add(idStr);
            }
        }

        // Export missing weights to a separate JSON file for the user to fill in
        exportMissingWeights();
    }

    /**
     * Export missing weight entries to config/slotzero_missing_weights.json
     * with a default placeholder weight so the user can fill values in.
     */
    private static void exportMissingWeights() {
        // When nothing is missing no file is written, and any export left from an earlier run
        // stays on disk.
        if (missingVanilla.isEmpty() && missingModded.isEmpty()) return;

        final File exportFile = FMLPaths.CONFIGDIR.get().resolve(EXPORT_FILE_NAME).toFile();

        try (final FileWriter writer = new FileWriter(exportFile)) {
            final var root = new JsonObject();
            root.addProperty("_comment", "Items below have no weight in slotzero_weights.json and no recipe-derived weight. Add them to slotzero_weights.json with correct values.");
            root.addProperty("_generated", LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));

            if (!missingVanilla.isEmpty()) {
                var vanillaObj = new JsonObject();
                // Sorting applies only to the written JSON; each id gets 150 as a value for the
                // user to replace.
                missingVanilla.stream().sorted().forEach(id -> vanillaObj.addProperty(id, 150));
                root.add("missing_vanilla", vanillaObj);
            }

            if (!missingModded.isEmpty()) {
                var moddedObj = new JsonObject();
                missingModded.stream().sorted().forEach(id -> moddedObj.addProperty(id, 150));
                root.add("missing_modded", moddedObj);
            }

            GSON.toJson(root, writer);
            // Set only once the JSON was written without an exception; a failed write leaves it
            // false, so no link is sent.
            exportedFile = true;
            LOGGER.info("Exported missing weight IDs to {}", EXPORT_FILE_NAME);
        } catch (Exception e) {
            LOGGER.error("Failed to export missing weights", e);
        }
    }

    /**
     * Send missing weight warnings to a player (called on player login).
     * Includes a clickable link to open the exported JSON file.
     */
    public static void sendWarnings(ServerPlayer player) {
        if (!SlotZeroCommonConfig.DEBUG_MODE.get()) return;

        // Unknown ids come from WeightConfigManager's last load, so they can appear even when
        // validate found nothing missing.
        List<String> phantoms = WeightConfigManager.getPhantomEntries();
        for (String phantom : phantoms) {
            player.m_213846_(Objects.requireNonNull(Component.m_237113_("⚠ [SlotZero Debug] Weight entry \"" + phantom + "\" not found in game registry!")
                .m_130940_(ChatFormatting.YELLOW)));
        }
        for (String vanilla : missingVanilla) {
            player.m_213846_(Objects.requireNonNull(Component.m_237113_("⚠ [SlotZero Debug] Vanilla item \"" + vanilla + "\" has no weight in JSON or recipes!")
                .m_130940_(ChatFormatting.YELLOW)));
        }
        for (String modded : missingModded) {
            player.m_213846_(Objects.requireNonNull(Component.m_237113_("⚠ [SlotZero Debug] Modded item \"" + modded + "\" has no weight in JSON or recipes!")
                .m_130940_(ChatFormatting.YELLOW)));
        }

        // If we exported a file, send a clickable link
        if (exportedFile) {
            // The OPEN_FILE target is the absolute path under the server's config directory, built
            // at send time from the same file name the export used.
            final Component msg = Component.m_237113_("ℹ [SlotZero Debug] Missing weight IDs exported to config/" + EXPORT_FILE_NAME)
                .m_130940_(ChatFormatting.AQUA)
                .m_130938_(style -> style
                    .m_131142_(new ClickEvent(Objects.requireNonNull(ClickEvent.Action.OPEN_FILE), Objects.requireNonNull(FMLPaths.CONFIGDIR.get().resolve(EXPORT_FILE_NAME).toAbsolutePath().toString())))
                    .m_131144_(new HoverEvent(Objects.requireNonNull(HoverEvent.Action.f_130831_), Objects.requireNonNull(Component.m_237113_("Click to open file")))));
            player.m_213846_(Objects.requireNonNull(msg));
        }
    }
}
