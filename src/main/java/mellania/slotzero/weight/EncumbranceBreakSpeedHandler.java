/*
 * Scales the event's block break speed when the player's tier is HEAVY or OVERLOADED. The tier
 * comes from the last synced weight against a capacity adjusted for potion effects. One plus the
 * tier's configured penalty gives a multiplier, which is floored at zero.
 */
package mellania.slotzero.weight;

import mellania.slotzero.capability.SlotZeroPlayerDataAccess;
import mellania.slotzero.config.SlotZeroCommonConfig;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles mining speed penalties for players at Heavy or Overloaded weight tiers.
 * Modifies the block break speed reported by the break speed event.
 */
@Mod.EventBusSubscriber(modid = "slotzero")
public final class EncumbranceBreakSpeedHandler {

    private EncumbranceBreakSpeedHandler() {
    }

    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        Player player = event.getEntity();
        if (player == null || player.m_7500_() || player.m_5833_()) {
            return;
        }

        SlotZeroPlayerDataAccess.ifPresent(player, playerData -> {
            int capacity = PotionEffectBonuses.getEffectiveCapacity(player, playerData.getWeightCapacity());
            int totalWeight = playerData.getLastSyncedWeight();
            EncumbranceTier tier = EncumbranceService.resolveTier(totalWeight, capacity);

            double penalty = 0.0;
            switch (tier) {
                case HEAVY:
                    penalty = SlotZeroCommonConfig.HEAVY_MINING_PENALTY.get();
                    break;
                case OVERLOADED:
                    penalty = SlotZeroCommonConfig.OVERLOADED_MINING_PENALTY.get();
                    break;
                case NORMAL:
                case LIGHT:
                case MEDIUM:
                default:
                    break;
            }

            // A zero penalty, which every other tier has, leaves the event's speed untouched.
            if (penalty != 0.0) {
                // Mitigate mining penalty if Haste is active
                if (SlotZeroCommonConfig.ENABLE_POTION_EFFECT_BONUSES.get()) {
                    double hasteReduction = PotionEffectBonuses.getMiningPenaltyReduction(player);
                    // For example, a penalty of -0.5 with a reduction of 0.4 becomes -0.3, so
                    // speed is multiplied by 0.7.
                    penalty = penalty * (1.0 - hasteReduction);
                }

                double multiplier = 1.0 + penalty;
                // A penalty below -1 would make the multiplier negative, so clamping stops mining
                // instead of reversing the speed.
                if (multiplier < 0.0) {
                    multiplier = 0.0;
                }
                // Scales the speed already held by the event, so changes made earlier by other
                // listeners are kept.
                event.setNewSpeed((float) (event.getNewSpeed() * multiplier));
            }
        });
    }
}
