package mellania.slotzero.weight;

import mellania.slotzero.config.SlotZeroCommonConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;

/**
 * Applies extra hunger drain on each tick in which the player has walked while
 * LIGHT, MEDIUM, HEAVY or OVERLOADED. Stateless aside from a per-player
 * last-seen walk distance map. Only adds exhaustion on top of vanilla's
 * drain — never suppresses vanilla hunger drain.
 */
public final class EncumbranceExhaustionHandler {

    private static final Map<UUID, Float> lastWalkDist = new HashMap<>();

    private EncumbranceExhaustionHandler() {
    }

    public static void tick(Player player, EncumbranceTier tier) {
        // Runs only on the logical server, and never for creative or spectator players.
        if (player.m_9236_().f_46443_ || player.m_7500_() || player.m_5833_()) {
            return;
        }

        UUID playerId = player.m_20148_();
        float currentDist = player.f_19787_;
        // On the first tick for a player the previous distance equals the current one, so no drain
        // is applied until the second tick.
        float previousDist = lastWalkDist.getOrDefault(playerId, currentDist);
        // The map is keyed by UUID and entries are removed only through invalidate; callers must
        // call it when a player leaves or the map keeps growing.
        lastWalkDist.put(playerId, currentDist);

        // Only drain hunger if the player has moved forward
        if (currentDist <= previousDist) {
            return;
        }

        double exhaustionRate = 0.0;
        switch (tier) {
            case LIGHT:
                exhaustionRate = SlotZeroCommonConfig.LIGHT_EXHAUSTION_RATE.get();
                break;
            case MEDIUM:
                exhaustionRate = SlotZeroCommonConfig.MEDIUM_EXHAUSTION_RATE.get();
                break;
            case HEAVY:
                exhaustionRate = SlotZeroCommonConfig.HEAVY_EXHAUSTION_RATE.get();
                break;
            case OVERLOADED:
                exhaustionRate = SlotZeroCommonConfig.OVERLOADED_EXHAUSTION_RATE.get();
                break;
            case NORMAL:
            default:
                break;
        }

        if (exhaustionRate > 0.0) {
            // The rate is added as exhaustion on every tick with movement, so it is a per-tick
            // amount, not a per-block one.
            player.m_36399_((float) exhaustionRate);
        }
    }

    /**
     * Clears the stored distance so the next tick starts fresh without a spurious drain.
     */
    public static void invalidate(UUID playerId) {
        lastWalkDist.remove(playerId);
    }
}
