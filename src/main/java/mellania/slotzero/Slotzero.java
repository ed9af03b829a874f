/*
 * Entry point that Forge constructs for the mod. The constructor hooks the common setup listener,
 * item registration and creative-tab registration onto the mod event bus. It puts the instance
 * itself on the game bus so its command handler fires, and registers the common config spec.
 * Before Forge reads that config, it scans the raw TOML for the old amplifier keys and sets a
 * static flag. On the physical client it also registers a config screen factory. Common setup
 * later queues network registration and then weight config loading onto the main thread.
 */
package mellania.slotzero;

import com.mojang.logging.LogUtils;

import mellania.slotzero.client.gui.SlotZeroConfigScreen;
import mellania.slotzero.commands.WeightExportCommand;
import mellania.slotzero.config.SlotZeroCommonConfig;
import mellania.slotzero.item.ModCreativeModeTabs;
import mellania.slotzero.item.ModItems;
import mellania.slotzero.network.ModNetwork;
import mellania.slotzero.weight.WeightConfigManager;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.Logger;

@Mod(Slotzero.MODID)
public class Slotzero {
    public static final String MODID = "slotzero";
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Set during construction when an old-format config file is found, so other code can surface a
     * migration warning to the player.
     */
    public static boolean needsConfigMigrationWarning = false;

    public Slotzero() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        modEventBus.addListener(this::commonSetup);

        ModItems.register(modEventBus);
        ModCreativeModeTabs.register(modEventBus);

        // onRegisterCommands is an instance method, so registering the object itself is what lets
        // it receive RegisterCommandsEvent.
        MinecraftForge.EVENT_BUS.register(this);

        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, SlotZeroCommonConfig.SPEC);

        // Check if user has an old config with amplifier settings and warn them
        try {
            // Reads the raw TOML text, so this check sees the file as written by the player before
            // Forge loads and corrects it, which happens after every mod is constructed.
            Path configPath = FMLPaths.CONFIGDIR.get().resolve("slotzero-common.toml");
            if (Files.exists(configPath)) {
                String content = Files.readString(configPath);
                // The old format means the old key is present and the new one is absent; a file
                // holding both keys counts as already migrated and raises no warning.
                if (content.contains("lightSlownessAmplifier") && !content.contains("lightMovementPenalty")) {
                    LOGGER.warn("[SlotZero] Encumbrance configuration format changed in v0.3.");
                    LOGGER.warn("[SlotZero] Old amplifier-based settings have been replaced with percentage-based penalties.");
                    LOGGER.warn("[SlotZero] Please delete slotzero-common.toml to regenerate new settings!");
                    needsConfigMigrationWarning = true;
                }
            }
        } catch (Exception e) {
            // A read failure is only logged, so construction carries on and the flag keeps its
            // value of false.
            LOGGER.warn("Failed to check config migration", e);
        }

        // Keeps the config screen factory, which builds a client screen, from being registered on
        // a dedicated server.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            ClientModEvents.registerConfigGui();
        }
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        WeightExportCommand.register(event.getDispatcher());
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // Queued work runs on the main thread after this listener returns, with network
        // registration placed ahead of loading the weight config.
        event.enqueueWork(() -> {
            ModNetwork.register();
            WeightConfigManager.load();
        });

        // Logged as soon as the work is queued, which can be before that work has run.
        LOGGER.info("SlotZero common setup complete.");
    }

    @Mod.EventBusSubscriber(modid = Slotzero.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {

        /**
         * Called directly from the constructor, not through a mod-bus event.
         */
        public static void registerConfigGui() {
            // Each call of the factory builds a new SlotZeroConfigScreen holding lastScreen, the
            // screen to go back to.
            ModLoadingContext.get().registerExtensionPoint(
                    ConfigScreenHandler.ConfigScreenFactory.class,
                    () -> new ConfigScreenHandler.ConfigScreenFactory((mc, lastScreen) -> new SlotZeroConfigScreen(lastScreen))
            );
        }
    }
}
