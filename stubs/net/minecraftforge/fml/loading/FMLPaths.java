// Stand-in for net.minecraftforge.fml.loading.FMLPaths: game dir (system property slotzero.gameDir or cwd) and its config/ dir.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public enum FMLPaths {
    GAMEDIR(null),
    CONFIGDIR("config");

    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    /**
     * Recomputed each call from slotzero.gameDir or the working directory; Forge fixes these paths
     * at launch.
     */
    public Path get() {
        String prop = System.getProperty("slotzero.gameDir");
        Path game = (prop != null && !prop.isBlank() ? Paths.get(prop) : Paths.get("")).toAbsolutePath().normalize();
        if (relative == null) return game;
        Path dir = game.resolve(relative);
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return dir;
    }
}
