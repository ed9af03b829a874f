/*
 * Writes a Markdown report of every item's weight explanation to a new file in the game directory,
 * run as the chat subcommand "slotzero weight_analysis_export". The command refuses to run unless
 * the common config's debug option is on. It then picks an unused file name, sorts the items taken
 * from WeightRegistry by the string form of their registry key, and writes one section per item.
 * The result is reported back to the command source, and failures are also logged.
 */
package mellania.slotzero.commands;

import com.mojang.brigadier.CommandDispatcher;

import mellania.slotzero.config.SlotZeroCommonConfig;
import mellania.slotzero.weight.WeightExplanation;
import mellania.slotzero.weight.WeightRegistry;

import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Command to export the detailed weight calculation breakdowns to a file.
 * Provides a human-readable explanation for every item that has a weight explanation.
 */
public class WeightExportCommand {
    private static final Logger LOGGER = LogManager.getLogger();

    /**
     * Registers the export command as a subcommand of the main SlotZero command.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The "weight_analysis_export" literal is added as a child of the "slotzero" literal, and
        // the command runs export with the executing source.
        dispatcher.register(Commands.m_82127_("slotzero")
            .then(Commands.m_82127_("weight_analysis_export")
                .executes(ctx -> export(ctx.getSource()))));
    }

    /**
     * Returns the Brigadier command result: 1 when the file was written, and 0 when debug mode is
     * off or writing threw.
     */
    private static int export(CommandSourceStack source) {
        // Ensure debug mode is enabled before allowing report export
        if (!SlotZeroCommonConfig.DEBUG_MODE.get()) {
            source.m_81352_(Objects.requireNonNull(Component.m_237113_("Enable debug mode in the config to use this command.")));
            return 0;
        }

        Path gameDir = FMLPaths.GAMEDIR.get();
        Path exportPath;
        String baseName = "weight_analysis_report";
        String extension = ".md";

        // Probes names until one does not exist. If weight_analysis_report.md exists, it tries
        // weight_analysis_report(1).md, then (2), and so on, so earlier reports are never
        // overwritten.
        exportPath = gameDir.resolve(baseName + extension);
        int count = 1;
        while (Files.exists(exportPath)) {
            exportPath = gameDir.resolve(baseName + "(" + count + ")" + extension);
            count++;
        }

        Map<Item, WeightExplanation> explanations = WeightRegistry.getExplanations();
        List<Item> sortedItems = new ArrayList<>(explanations.keySet());
        // Sorting by the key's string gives a stable alphabetical order in the report;
        // String.valueOf turns a missing key into "null" instead of throwing.
        sortedItems.sort(Comparator.comparing(i -> String.valueOf(ForgeRegistries.ITEMS.getKey(i))));

        // Try-with-resources closes the writer on both the normal path and the IOException path.
        try (FileWriter writer = new FileWriter(exportPath.toFile())) {
            writer.write("# SlotZero Weight Analysis Breakdown\n\n");
            writer.write("This file contains the detailed calculation logic for every item weight in the game.\n\n");
            writer.write("---\n\n");

            for (Item item : sortedItems) {
                String name = String.valueOf(ForgeRegistries.ITEMS.getKey(item));
                WeightExplanation exp = explanations.get(item);

                writer.write("## " + name + "\n");
                // The section body is exactly what WeightExplanation.toString produces; this
                // method adds only the heading and the separator.
                writer.write(exp.toString());
                writer.write("\n---\n\n");
            }

            // exportPath is reassigned inside the probing loop, so the lambda below cannot capture
            // it; this final copy is what it captures.
            final Path finalPath = exportPath;
            source.m_288197_(() -> Objects.requireNonNull(Component.m_237113_("Weight Breakdown exported to: " + finalPath.getFileName())), true);
            return 1;
        } catch (IOException e) {
            LOGGER.error("Failed to export weight analysis Breakdown", e);
            source.m_81352_(Objects.requireNonNull(Component.m_237113_("Failed to export weight report. Check console.")));
            return 0;
        }
    }
}
