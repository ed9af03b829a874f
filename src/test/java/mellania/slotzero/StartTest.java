/*
 * Checks what the mod does at start-up. It starts the shared test game, joins one player and runs
 * a tick, then checks that the common config file exists and that the player holds exactly one
 * pouch. It also starts a second, separate game process whose config file uses an old key, then
 * checks the log line, the chat line and the rewritten file.
 */
package mellania.slotzero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import mellania.slotzero.item.ModItems;
import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void modLoadsThroughTheLauncherAndAJoinedPlayerHoldsThePouch() {
        ServerPlayer player = TestGame.join("Starter");
        TestGame.get().tick(1);

        assertTrue(Files.exists(TestGame.GAME_DIR.resolve("config/slotzero-common.toml")));
        int pouches = 0;
        // Slots 0 to 35 are scanned, so a pouch counts wherever it sits in the hotbar or the main
        // rows. Stack counts are summed, so two pouches fail the check whether they share a stack
        // or not.
        for (int slot = 0; slot < 36; slot++) {
            ItemStack stack = player.m_150109_().m_8020_(slot);
            if (stack.m_41720_() == ModItems.POUCH.get()) {
                pouches += stack.m_41613_();
            }
        }
        assertEquals(1, pouches);
    }

    @Test
    void anOldConfigFileIsReportedAtStartToThePlayerAndEndsCorrected() throws Exception {
        // A sibling directory keeps this game's files apart from the shared test game directory,
        // which TestGame deletes and refills.
        Path dir = TestGame.GAME_DIR.resolveSibling("old-config-game");
        Path config = dir.resolve("config/slotzero-common.toml");
        Files.createDirectories(config.getParent());
        // Only the old key lightSlownessAmplifier is written here. The last assertion expects that
        // key to be gone and lightMovementPenalty to appear in its place.
        Files.writeString(config, "[encumbrance.penalties]\n\tlightSlownessAmplifier = 0\n");
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "-Dslotzero.gameDir=" + dir, Main.class.getName())
                .redirectErrorStream(true).start();
        // Closing stdin keeps the child from waiting on input. Stderr is merged into stdout, so
        // this one read collects every log line and returns only once the process closes its
        // output; waitFor then gives the exit code, with the output as the failure message.
        game.getOutputStream().close();
        String out = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, game.waitFor(), out);

        assertTrue(out.contains("WARN  mellania.slotzero.Slotzero - [SlotZero] Please delete slotzero-common.toml"), out);
        assertTrue(out.contains("Dev [chat] [SlotZero] Your slotzero-common.toml config file is outdated."), out);
        String corrected = Files.readString(config);
        assertTrue(corrected.contains("lightMovementPenalty = 0.0") && !corrected.contains("lightSlownessAmplifier"), corrected);
    }
}
