package mellania.slotzero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import mellania.slotzero.item.ModItems;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void modLoadsThroughTheLauncherAndAJoinedPlayerHoldsThePouch() {
        ServerPlayer player = TestGame.join("Starter");
        TestGame.get().tick(1);

        assertTrue(Files.exists(TestGame.GAME_DIR.resolve("config/slotzero-common.toml")));
        assertTrue(Files.exists(TestGame.GAME_DIR.resolve("config/slotzero_weights.json")));
        int pouches = 0;
        for (int slot = 0; slot < 36; slot++) {
            ItemStack stack = player.m_150109_().m_8020_(slot);
            if (stack.m_41720_() == ModItems.POUCH.get()) {
                pouches += stack.m_41613_();
            }
        }
        assertEquals(1, pouches);
    }
}
