package mellania.slotzero.weight;

import mellania.slotzero.config.SlotZeroCommonConfig;

import java.util.Objects;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;

/**
 * Calculates the effective carry capacity and other bonuses for a player
 * based on their active potion effects.
 */
public final class PotionEffectBonuses {

    private static final double STRENGTH_CAPACITY_PER_LEVEL = 0.15; // 15% per level
    private static final double STRENGTH_CAPACITY_CAP = 0.45; // Max 45%

    private static final double HASTE_MINING_REDUCTION_PER_LEVEL = 0.4; // 40% per level
    private static final double HASTE_MINING_REDUCTION_CAP = 0.80; // Max 80% reduction

    private static final double RESISTANCE_DAMAGE_REDUCTION_PER_LEVEL = 0.2; // 20% reduction meaning it only takes 80% damage
    private static final double RESISTANCE_DAMAGE_REDUCTION_CAP = 0.60; // Max 60% reduction

    private PotionEffectBonuses() {
    }

    /**
     * Calculates the capacity multiplier based on Strength effects.
     *
     * @param player the player
     * @return a multiplier (1.0 for base, e.g., 1.15 for Strength I)
     */
    public static double getCapacityMultiplier(Player player) {
        // The effect amplifier starts at 0 for level I, hence the +1 below.
        MobEffectInstance strength = player.m_21124_(Objects.requireNonNull(MobEffects.f_19600_));

        if (strength == null) {
            return 1.0;
        }

        int level = strength.m_19564_() + 1;
        double bonus = Math.min(level * STRENGTH_CAPACITY_PER_LEVEL, STRENGTH_CAPACITY_CAP);

        return 1.0 + bonus;
    }

    /**
     * Calculates the reduction to mining penalties based on Haste effects.
     *
     * @param player the player
     * @return a reduction multiplier (0.0 to 1.0, where 1.0 means no penalty)
     */
    public static double getMiningPenaltyReduction(Player player) {
        MobEffectInstance haste = player.m_21124_(Objects.requireNonNull(MobEffects.f_19598_));

        if (haste == null) {
            return 0.0;
        }

        int level = haste.m_19564_() + 1;
        return Math.min(level * HASTE_MINING_REDUCTION_PER_LEVEL, HASTE_MINING_REDUCTION_CAP);
    }

    /**
     * Calculates the reduction to Overloaded state damage based on Resistance
     * effects.
     *
     * @param player the player
     * @return a reduction multiplier for damage (0.0 to cap, where 0.0 means 100%
     * damage taken)
     */
    public static double getOverloadedDamageReduction(Player player) {
        MobEffectInstance resistance = player.m_21124_(Objects.requireNonNull(MobEffects.f_19606_));

        if (resistance == null) {
            return 0.0;
        }

        int level = resistance.m_19564_() + 1;
        return Math.min(level * RESISTANCE_DAMAGE_REDUCTION_PER_LEVEL, RESISTANCE_DAMAGE_REDUCTION_CAP);
    }

    /**
     * Gets the effective capacity for a player, accounting for potion effects.
     *
     * @param player       the player
     * @param baseCapacity the base maximum capacity before multipliers
     * @return the modified effective capacity
     */
    public static int getEffectiveCapacity(Player player, int baseCapacity) {
        // When effect bonuses are disabled, the base capacity is returned unchanged.
        if (!SlotZeroCommonConfig.ENABLE_POTION_EFFECT_BONUSES.get()) {
            return baseCapacity;
        }

        double multiplier = getCapacityMultiplier(player);
        return (int) (baseCapacity * multiplier);
    }

    /**
     * Gets the delay between Overloaded damage ticks based on Resistance effects.
     *
     * @param player the player
     * @return a delay multiplier (0 for no resistance, 1 for Resistance I, etc.)
     */
    public static int getDamageIntervalDelay(Player player) {
        MobEffectInstance resistance = player.m_21124_(Objects.requireNonNull(MobEffects.f_19606_));

        if (resistance == null) {
            return 0;
        }

        // Returns the effect level, 1 for Resistance I, rather than the raw amplifier.
        return resistance.m_19564_() + 1;
    }

    /**
     * Checks if the player is protected from Overloaded lethality.
     *
     * @param player the player
     * @return true if the player has Resistance II or higher
     */
    public static boolean preventsOverloadedLethality(Player player) {
        MobEffectInstance resistance = player.m_21124_(Objects.requireNonNull(MobEffects.f_19606_));

        if (resistance == null) {
            return false;
        }

        // An amplifier of 1 is level II.
        return resistance.m_19564_() >= 1;
    }
}
