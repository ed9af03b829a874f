package mellania.slotzero.weight;

import mellania.slotzero.config.SlotZeroCommonConfig;

import net.minecraft.world.entity.player.Player;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Stateless service that resolves the current {@link EncumbranceTier} from
 * a player's total carried weight and their effective carry capacity.
 *
 * <p>Thresholds are read directly from {@link SlotZeroCommonConfig} on every
 * call, so no cached state is shared between calls.
 */
public final class EncumbranceService {

    private static final Logger LOGGER = LogManager.getLogger();

    private EncumbranceService() {
    }

    /**
     * Resolves the {@link EncumbranceTier} for the given weight and capacity.
     *
     * <p>The ratio is {@code currentWeight / capacity}.  A ratio below the LIGHT
     * threshold is {@link EncumbranceTier#NORMAL}.  At or above OVERLOADED the player
     * is considered fully overloaded regardless of how far over they go.
     * Invalid threshold ordering falls back to built-in defaults.
     *
     * @param currentWeight the player's current total carried weight in grams
     * @param capacity      the player's effective carry capacity in grams; a value of 0 or less yields OVERLOADED
     * @return the resolved tier, never {@code null}
     */
    public static EncumbranceTier resolveTier(int currentWeight, int capacity) {
        // A zero or negative capacity would divide by zero, so any weight counts as overloaded.
        if (capacity <= 0) {
            return EncumbranceTier.OVERLOADED;
        }

        // Float division keeps fractions, e.g. 900 g over 1200 g gives 0.75, which is MEDIUM with
        // the default thresholds.
        float ratio = (float) currentWeight / (float) capacity;

        float lightThreshold      = SlotZeroCommonConfig.LIGHT_THRESHOLD.get().floatValue();
        float mediumThreshold     = SlotZeroCommonConfig.MEDIUM_THRESHOLD.get().floatValue();
        float heavyThreshold      = SlotZeroCommonConfig.HEAVY_THRESHOLD.get().floatValue();
        float overloadedThreshold = SlotZeroCommonConfig.OVERLOADED_THRESHOLD.get().floatValue();

        // All four thresholds fall back together if any pair is out of order, so a partial config
        // never mixes user and default values. The warning is logged on every call while the
        // config stays invalid.
        if (!(lightThreshold < mediumThreshold && mediumThreshold < heavyThreshold && heavyThreshold < overloadedThreshold)) {
            LOGGER.warn("Invalid Encumbrance Thresholds configuration! Ensure LIGHT < MEDIUM < HEAVY < OVERLOADED. Falling back to defaults.");
            lightThreshold = 0.50F;
            mediumThreshold = 0.75F;
            heavyThreshold = 1.00F;
            overloadedThreshold = 1.20F;
        }

        // Each bound is exclusive, so a ratio exactly equal to a threshold falls into the higher
        // tier.
        if (ratio < lightThreshold) {
            return EncumbranceTier.NORMAL;
        }
        if (ratio < mediumThreshold) {
            return EncumbranceTier.LIGHT;
        }
        if (ratio < heavyThreshold) {
            return EncumbranceTier.MEDIUM;
        }
        if (ratio < overloadedThreshold) {
            return EncumbranceTier.HEAVY;
        }
        return EncumbranceTier.OVERLOADED;
    }

    /**
     * Applies the correct movement speed and attack damage modifiers to
     * the player for the given tier.
     *
     * <p>Modifier values are read directly from {@link SlotZeroCommonConfig}
     * on every call.  Modifiers are always removed before being re-applied
     * to prevent stacking.
     *
     * @param player the player to apply the modifiers to
     * @param tier   the tier that was resolved by {@link #resolveTier(int, int)}
     */
    public static void apply(Player player, EncumbranceTier tier) {
        // Unlisted tiers leave both penalties at zero, which removes any existing modifier.
        double movePenalty = 0.0;
        double attackPenalty = 0.0;

        switch (tier) {
            case LIGHT:
                movePenalty = SlotZeroCommonConfig.LIGHT_MOVEMENT_PENALTY.get();
                break;
            case MEDIUM:
                movePenalty = SlotZeroCommonConfig.MEDIUM_MOVEMENT_PENALTY.get();
                break;
            case HEAVY:
                movePenalty = SlotZeroCommonConfig.HEAVY_MOVEMENT_PENALTY.get();
                break;
            case OVERLOADED:
                movePenalty = SlotZeroCommonConfig.OVERLOADED_MOVEMENT_PENALTY.get();
                // Only OVERLOADED carries an attack penalty; every other tier clears it.
                attackPenalty = SlotZeroCommonConfig.OVERLOADED_ATTACK_PENALTY.get();
                break;
            case NORMAL:
            default:
                break;
        }

        EncumbranceModifiers.applyMovementPenalty(player, movePenalty);
        EncumbranceModifiers.applyAttackPenalty(player, attackPenalty);
    }
}
