/*
 * Static helpers around the player data capability. They fetch the capability, run a consumer only
 * when it is present, and perform one-time initialization for a new player. That initialization
 * sets mode-based values and hands out a pouch item.
 */
package mellania.slotzero.capability;

import mellania.slotzero.config.SlotZeroCommonConfig;
import mellania.slotzero.item.ModItems;
import mellania.slotzero.progression.ProgressionRules;

import java.util.Objects;

import javax.annotation.Nonnull;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.common.util.NonNullConsumer;

public final class SlotZeroPlayerDataAccess {
    private SlotZeroPlayerDataAccess() {
    }

    public static LazyOptional<ISlotZeroPlayerData> get(Player player) {
        return player.getCapability(SlotZeroPlayerDataProvider.CAPABILITY);
    }

    /**
     * requireNonNull runs before the presence check, so a null consumer throws even for a player
     * without the capability.
     */
    public static void ifPresent(Player player, @Nonnull NonNullConsumer<ISlotZeroPlayerData> consumer) {
        get(player).ifPresent(Objects.requireNonNull(consumer));
    }

    public static void initializeIfNeeded(ServerPlayer player, DifficultyMode mode) {
        LazyOptional<ISlotZeroPlayerData> capability = get(player);
        if (!capability.isPresent()) {
            return;
        }
        // The result is true only when this call did the setup, which makes sure the pouch is
        // handed out once.
        boolean initialized = capability.map(data -> {
            if (data.isInitialized()) {
                return false;
            }
            data.setDifficultyMode(mode);
            data.setUnlockedHotbarSlots(0);
            data.setUnlockedMainInventorySlots(0);
            int pouchSlots = (mode == DifficultyMode.EASY)
                ? ProgressionRules.DEFAULT_EASY_POUCH_SLOTS
                : ProgressionRules.DEFAULT_HARDCORE_POUCH_SLOTS;
            int weightCapacity = (mode == DifficultyMode.EASY)
                ? SlotZeroCommonConfig.EASY_BASE_WEIGHT_CAPACITY.get()
                : SlotZeroCommonConfig.HARDCORE_BASE_WEIGHT_CAPACITY.get();
            data.setPouchSlots(pouchSlots);
            // The config value is in thousands with a floor of 1000, so 0 gives 1000 and 50 gives
            // 50000.
            data.setWeightCapacity(Math.max(1000, weightCapacity * 1000));
            data.setWeightDirty(true);
            // Grants a 100-tick grace period for weight scanning after this first login.
            data.setLoginGraceTicks(100);
            data.setInitialized(true);
            return true;
        }).orElse(false);
        if (initialized) {
            player.m_36356_(new ItemStack(Objects.requireNonNull(ModItems.POUCH.get())));
        }
    }
}
