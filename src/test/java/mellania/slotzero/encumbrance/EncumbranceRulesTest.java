/*
 * Checks how resolveTier maps a load and a capacity to an encumbrance tier, and how
 * PotionEffectBonuses scales capacity, mining penalty reduction and overload protection with
 * effect level. Each threshold case goes through withThresholds, which writes four config values
 * and puts the old ones back in a finally block, so later tests see the values that were set
 * before. The bonus toggle is restored the same way. Each effect case joins a player named "Bonus"
 * and gives it one effect, so each result depends only on that effect and the config.
 */
package mellania.slotzero.encumbrance;

import static mellania.slotzero.weight.EncumbranceService.resolveTier;
import static mellania.slotzero.weight.EncumbranceTier.HEAVY;
import static mellania.slotzero.weight.EncumbranceTier.LIGHT;
import static mellania.slotzero.weight.EncumbranceTier.MEDIUM;
import static mellania.slotzero.weight.EncumbranceTier.NORMAL;
import static mellania.slotzero.weight.EncumbranceTier.OVERLOADED;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import mellania.slotzero.TestGame;
import mellania.slotzero.config.SlotZeroCommonConfig;
import mellania.slotzero.weight.PotionEffectBonuses;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.common.ForgeConfigSpec.DoubleValue;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The rules the encumbrance jobs rest on: tier thresholds (with their fallback) and potion effect bonuses. */
class EncumbranceRulesTest {
    /**
     * The order matters because withThresholds writes values[i] into entry i, so index 0 is the
     * light threshold and index 3 the overloaded one.
     */
    private static final List<DoubleValue> THRESHOLDS = List.of(SlotZeroCommonConfig.LIGHT_THRESHOLD,
            SlotZeroCommonConfig.MEDIUM_THRESHOLD, SlotZeroCommonConfig.HEAVY_THRESHOLD, SlotZeroCommonConfig.OVERLOADED_THRESHOLD);

    @BeforeAll
    static void game() {
        // Runs once before any test, ahead of every join and config read below.
        TestGame.get();
    }

    /** Runs the check with the four thresholds set to these values, restoring them after. */
    private static void withThresholds(double[] values, Runnable check) {
        // The old values are read before anything is written, so the finally block can restore
        // them even if the check throws.
        double[] old = THRESHOLDS.stream().mapToDouble(DoubleValue::get).toArray();
        try {
            // values needs at least four entries; a shorter array throws before check runs, and
            // the finally block still restores the entries already written.
            for (int i = 0; i < 4; i++) THRESHOLDS.get(i).set(values[i]);
            check.run();
        } finally {
            for (int i = 0; i < 4; i++) THRESHOLDS.get(i).set(old[i]);
        }
    }

    /** With the default thresholds 0.5 / 0.75 / 1.0 / 1.2 of a 1000 g capacity; a threshold itself is the higher tier. */
    private static void assertDefaultTiers() {
        // A load of 499 out of 1000 stays NORMAL, while 500 (exactly half) is LIGHT; in the same
        // way 1199 is HEAVY and 1200 is OVERLOADED.
        assertEquals(NORMAL, resolveTier(0, 1000));
        assertEquals(NORMAL, resolveTier(499, 1000));
        assertEquals(LIGHT, resolveTier(500, 1000));
        assertEquals(MEDIUM, resolveTier(750, 1000));
        assertEquals(MEDIUM, resolveTier(999, 1000));
        assertEquals(HEAVY, resolveTier(1000, 1000));
        assertEquals(HEAVY, resolveTier(1199, 1000));
        assertEquals(OVERLOADED, resolveTier(1200, 1000));
        // Far past the top threshold there is no higher tier, so the tier stays OVERLOADED.
        assertEquals(OVERLOADED, resolveTier(50000, 1000));
    }

    @Test
    void tiersFollowTheConfiguredThresholds() {
        // These values rise in order, so they are used as given: 199 of 1000 stays NORMAL and 200
        // reaches LIGHT at 0.2.
        withThresholds(new double[] {0.2, 0.4, 0.6, 0.8}, () -> {
            assertEquals(NORMAL, resolveTier(199, 1000));
            assertEquals(LIGHT, resolveTier(200, 1000));
            assertEquals(MEDIUM, resolveTier(400, 1000));
            assertEquals(HEAVY, resolveTier(600, 1000));
            assertEquals(OVERLOADED, resolveTier(800, 1000));
        });
        // No capacity: any load, even none, is overloaded.
        assertEquals(OVERLOADED, resolveTier(0, 0));
    }

    @Test
    void thresholdsOutOfOrderFallBackToTheDefaults() {
        // Light is 0.8 here, above medium at 0.6, and every tier still matches the defaults, so
        // the whole set is replaced and not just the entry that is out of order.
        withThresholds(new double[] {0.8, 0.6, 0.9, 1.0}, EncumbranceRulesTest::assertDefaultTiers);
        // Heavy and overloaded are equal at 0.6 and this still falls back, so each threshold must
        // be strictly higher than the one before.
        withThresholds(new double[] {0.2, 0.4, 0.6, 0.6}, EncumbranceRulesTest::assertDefaultTiers);
    }

    private static ServerPlayer with(MobEffect effect, int level) {
        ServerPlayer p = TestGame.join("Bonus");
        // The effect's amplifier is level - 1, so level 1 passes amplifier 0.
        p.addEffect(new MobEffectInstance(effect, -1, level - 1));
        return p;
    }

    @Test
    void strengthRaisesCapacityBy15PercentALevelUpTo45() {
        // With no effect, the base capacity of 10000 comes back unchanged.
        assertEquals(10000, PotionEffectBonuses.getEffectiveCapacity(TestGame.join("Bonus"), 10000));
        // Each level adds 1500 (15% of 10000): level 1 gives 11500 and level 3 gives 14500, and
        // level 4 stays at the 45% cap of 14500.
        int[] expected = {11500, 13000, 14500, 14500};
        for (int level = 1; level <= 4; level++) {
            assertEquals(expected[level - 1], PotionEffectBonuses.getEffectiveCapacity(with(MobEffects.f_19600_, level), 10000));
        }
        ServerPlayer strong = with(MobEffects.f_19600_, 2);
        // With the toggle off, the level 2 effect no longer raises capacity; finally sets it back
        // to true for the other tests.
        SlotZeroCommonConfig.ENABLE_POTION_EFFECT_BONUSES.set(false);
        try {
            assertEquals(10000, PotionEffectBonuses.getEffectiveCapacity(strong, 10000));
        } finally {
            SlotZeroCommonConfig.ENABLE_POTION_EFFECT_BONUSES.set(true);
        }
    }

    @Test
    void hasteCutsTheMiningPenalty40PercentALevelUpTo80() {
        assertEquals(0.0, PotionEffectBonuses.getMiningPenaltyReduction(TestGame.join("Bonus")));
        // The reduction is 0.4 per level: level 1 gives 0.4, level 2 gives 0.8, and level 3 stays
        // at the 0.8 cap.
        double[] expected = {0.4, 0.8, 0.8};
        for (int level = 1; level <= 3; level++) {
            assertEquals(expected[level - 1], PotionEffectBonuses.getMiningPenaltyReduction(with(MobEffects.f_19598_, level)), 1e-9);
        }
    }

    @Test
    void resistanceCutsOverloadDamageLengthensItsIntervalAndFromLevelTwoSparesLife() {
        ServerPlayer none = TestGame.join("Bonus");
        assertEquals(0.0, PotionEffectBonuses.getOverloadedDamageReduction(none));
        assertEquals(0, PotionEffectBonuses.getDamageIntervalDelay(none));
        assertFalse(PotionEffectBonuses.preventsOverloadedLethality(none));
        // The damage reduction is 0.2 per level and is capped at 0.6 from level 3. The interval
        // delay equals the level in this range, and lethality is prevented only from level 2.
        double[] reduction = {0.2, 0.4, 0.6, 0.6};
        for (int level = 1; level <= 4; level++) {
            ServerPlayer p = with(MobEffects.f_19606_, level);
            assertEquals(reduction[level - 1], PotionEffectBonuses.getOverloadedDamageReduction(p), 1e-9);
            assertEquals(level, PotionEffectBonuses.getDamageIntervalDelay(p));
            assertEquals(level >= 2, PotionEffectBonuses.preventsOverloadedLethality(p));
        }
    }
}
