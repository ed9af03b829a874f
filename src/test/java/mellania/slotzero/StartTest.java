package mellania.slotzero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import mellania.slotzero.item.ModItems;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void modLoadsThroughTheLauncherAndAJoinedPlayerHoldsThePouch() {
        ServerPlayer player = TestGame.join("Starter");
        TestGame.get().tick(1);

        assertTrue(Files.exists(TestGame.GAME_DIR.resolve("config/slotzero-common.toml")));
        int pouches = 0;
        for (int slot = 0; slot < 36; slot++) {
            ItemStack stack = player.m_150109_().m_8020_(slot);
            if (stack.m_41720_() == ModItems.POUCH.get()) {
                pouches += stack.m_41613_();
            }
        }
        assertEquals(1, pouches);
    }

    @Test
    void anOldConfigFileIsReportedAtSetupAndToTheJoiningPlayer() throws IOException {
        Path config = TestGame.GAME_DIR.resolve("config/slotzero-common.toml");
        String current = Files.readString(config);
        try {
            Files.writeString(config, current.replace("lightMovementPenalty", "lightSlownessAmplifier"));
            TestGame.get().modBus.post(new FMLCommonSetupEvent());
            ServerPlayer player = TestGame.join("Veteran");
            assertTrue(player.messages.contains("[chat] [SlotZero] Your slotzero-common.toml config file is outdated."
                    + " Please delete it to avoid issues!"), player.messages.toString());
        } finally {
            Files.writeString(config, current);
            Slotzero.needsConfigMigrationWarning = false;
        }
    }
}
