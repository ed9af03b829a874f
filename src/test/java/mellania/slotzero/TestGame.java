package mellania.slotzero;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerPlayer;

/**
 * One game per test run, loaded through the launcher's own path in a fresh game directory
 * (target/test-game); each test plays with a newly joined player.
 */
public final class TestGame {
    public static final Path GAME_DIR = Path.of("target", "test-game").toAbsolutePath();
    private static Main game;

    private TestGame() {
    }

    /**
     * Synchronized so that tests run in parallel still load only one game.
     */
    public static synchronized Main get() {
        if (game == null) {
            try {
                if (Files.exists(GAME_DIR)) {
                    try (Stream<Path> files = Files.walk(GAME_DIR)) {
                        // Reverse order deletes files before their directories, which must be
                        // empty to be deleted.
                        files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
                    }
                }
                // Set before load, because the game takes its directory from this property.
                System.setProperty("slotzero.gameDir", GAME_DIR.toString());
                game = Main.load();
                game.startServer();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return game;
    }

    /** Logs every player out, then joins a new one as the client's player. */
    public static ServerPlayer join(String name) {
        Main main = get();
        // Earlier tests' players are removed, so each test sees only its own player as the
        // client's.
        for (ServerPlayer p : main.server.players()) {
            main.server.logout(p);
        }
        return main.join(name);
    }
}
