// Stand-in for net.minecraftforge.fml.config.ConfigTracker: keeps every registered ModConfig and loads them per type from a config dir.
package net.minecraftforge.fml.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();

    private final List<ModConfig> configs = new ArrayList<>();

    private ConfigTracker() {
    }

    /** Host: records a config (ModLoadingContext.registerConfig calls this). */
    public synchronized void trackConfig(ModConfig config) {
        for (ModConfig c : configs) {
            if (c.getFileName().equals(config.getFileName())) {
                throw new IllegalStateException("Duplicate config file name " + config.getFileName() + " for mod " + config.getModId());
            }
        }
        configs.add(config);
    }

    /** Host: the registered configs of one type, in registration order. */
    public synchronized List<ModConfig> configs(ModConfig.Type type) {
        List<ModConfig> out = new ArrayList<>();
        for (ModConfig c : configs) {
            if (c.getType() == type) out.add(c);
        }
        return out;
    }

    /** Host: loads or creates configDir/<modid>-<type>.toml for every config of this type (a non-matching file is corrected and saved). */
    public void loadConfigs(ModConfig.Type type, Path configDir) {
        try {
            Files.createDirectories(configDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (ModConfig c : configs(type)) {
            c.loadFrom(configDir);
        }
    }
}
