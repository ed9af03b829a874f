/*
 * Declares the mod's common configuration as one ForgeConfigSpec, built entirely in the static
 * initializer. Options are grouped into the sections general, difficulty, encumbrance (with the
 * nested thresholds, penalties, mechanics and potionEffects sections) and experimental, using
 * paired push and pop calls on a single builder. Each public field is a handle whose get() returns
 * the current value at runtime; for example, the weight export command reads DEBUG_MODE before it
 * writes anything. SPEC is built only after every option has been defined.
 */
package mellania.slotzero.config;

import mellania.slotzero.capability.DifficultyMode;

import net.minecraftforge.common.ForgeConfigSpec;

public final class SlotZeroCommonConfig {
    /**
     * The finished spec, created at the end of the static block; options defined after build()
     * would not be part of it.
     */
    public static final ForgeConfigSpec SPEC;

    /**
     * Shared builder that records every define call in order; it is only used during class
     * initialization.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * Enum option with EASY as its default, described by its own comment as the mode given to new
     * players.
     */
    public static final ForgeConfigSpec.EnumValue<DifficultyMode> DEFAULT_MODE;
    /**
     * The integer capacities default to 100 and 80 and are clamped by the spec to the range 1 to
     * 2000.
     */
    public static final ForgeConfigSpec.IntValue EASY_BASE_WEIGHT_CAPACITY;
    public static final ForgeConfigSpec.IntValue HARDCORE_BASE_WEIGHT_CAPACITY;

    /**
     * The encumbrance thresholds are fractions of capacity. Light and medium allow 0.05 to 1.0,
     * heavy allows up to 2.0 and overloaded up to 3.0, so only the last two can sit above full
     * capacity.
     */
    public static final ForgeConfigSpec.DoubleValue LIGHT_THRESHOLD;
    public static final ForgeConfigSpec.DoubleValue MEDIUM_THRESHOLD;
    public static final ForgeConfigSpec.DoubleValue HEAVY_THRESHOLD;
    public static final ForgeConfigSpec.DoubleValue OVERLOADED_THRESHOLD;

    /**
     * Movement and mining penalties are signed fractions limited to -1.0 through 1.0; the defaults
     * grow more negative from light (0.00) through medium (-0.10) and heavy (-0.20) to overloaded
     * (-0.40).
     */
    public static final ForgeConfigSpec.DoubleValue LIGHT_MOVEMENT_PENALTY;
    public static final ForgeConfigSpec.DoubleValue MEDIUM_MOVEMENT_PENALTY;
    public static final ForgeConfigSpec.DoubleValue HEAVY_MOVEMENT_PENALTY;
    public static final ForgeConfigSpec.DoubleValue OVERLOADED_MOVEMENT_PENALTY;

    public static final ForgeConfigSpec.DoubleValue HEAVY_MINING_PENALTY;
    public static final ForgeConfigSpec.DoubleValue OVERLOADED_MINING_PENALTY;

    /**
     * Unlike the fractional penalties, this value is a flat amount with a wider range of -20 to
     * 20, defaulting to -4.0.
     */
    public static final ForgeConfigSpec.DoubleValue OVERLOADED_ATTACK_PENALTY;

    /**
     * Exhaustion rates cannot be negative (range 0 to 1), and their defaults rise from 0.00
     * through 0.003 and 0.008 to 0.015.
     */
    public static final ForgeConfigSpec.DoubleValue LIGHT_EXHAUSTION_RATE;
    public static final ForgeConfigSpec.DoubleValue MEDIUM_EXHAUSTION_RATE;
    public static final ForgeConfigSpec.DoubleValue HEAVY_EXHAUSTION_RATE;
    public static final ForgeConfigSpec.DoubleValue OVERLOADED_EXHAUSTION_RATE;

    /**
     * Defaults to 2.0 and is limited to the range 0 to 20.
     */
    public static final ForgeConfigSpec.DoubleValue OVERLOADED_DAMAGE_AMOUNT;

    public static final ForgeConfigSpec.BooleanValue ENABLE_WEIGHT_SYSTEM;
    /**
     * Also gates the weight analysis export command, which refuses to run while this is false.
     */
    public static final ForgeConfigSpec.BooleanValue DEBUG_MODE;
    public static final ForgeConfigSpec.BooleanValue CHECK_MISSING_WEIGHT_FOR_MODDED;
    public static final ForgeConfigSpec.BooleanValue ENABLE_POTION_EFFECT_BONUSES;

    static {
        // Each push opens a nested section in the config file, and the matching pop closes it; an
        // unbalanced pair would place the following options in the wrong section.
        BUILDER.push("general");
        DEBUG_MODE = BUILDER
                .comment("Enable debug logging for the mod.")
                .define("debugMode", false);
        CHECK_MISSING_WEIGHT_FOR_MODDED = BUILDER
                .comment("Check for missing weight configurations on modded items.")
                .define("checkMissingWeightForModded", false);
        BUILDER.pop();

        BUILDER.push("difficulty");
        DEFAULT_MODE = BUILDER
                .comment("Default SlotZero mode for new players.")
                .defineEnum("defaultMode", DifficultyMode.EASY);
        EASY_BASE_WEIGHT_CAPACITY = BUILDER
                .comment("Base carry capacity for EASY mode (in kilograms).")
                .defineInRange("easyBaseWeightCapacityKG", 100, 1, 2000);
        HARDCORE_BASE_WEIGHT_CAPACITY = BUILDER
                .comment("Base carry capacity for HARDCORE mode (in kilograms).")
                .defineInRange("hardcoreBaseWeightCapacityKG", 80, 1, 2000);
        BUILDER.pop();

        // Outer section that holds the thresholds, penalties, mechanics and potionEffects
        // subsections; it is closed by the lone pop after potionEffects.
        BUILDER.push("encumbrance");
        
        BUILDER.push("thresholds");
        LIGHT_THRESHOLD = BUILDER
                .comment("Weight percentage to trigger LIGHT encumbrance (0.50 = 50% of capacity).")
                .defineInRange("lightThreshold", 0.50D, 0.05D, 1.0D);
        MEDIUM_THRESHOLD = BUILDER
                .comment("Weight percentage to trigger MEDIUM encumbrance (0.75 = 75% of capacity).")
                .defineInRange("mediumThreshold", 0.75D, 0.05D, 1.0D);
        HEAVY_THRESHOLD = BUILDER
                .comment("Weight percentage to trigger HEAVY encumbrance (1.00 = 100% of capacity).")
                .defineInRange("heavyThreshold", 1.00D, 0.05D, 2.0D);
        OVERLOADED_THRESHOLD = BUILDER
                .comment("Weight percentage to trigger OVERLOADED encumbrance (1.20 = 120% of capacity).")
                .defineInRange("overloadedThreshold", 1.20D, 0.05D, 3.0D);
        BUILDER.pop();

        BUILDER.push("penalties");
        // Light and medium define a movement penalty and an exhaustion rate only, while heavy adds
        // a mining penalty and overloaded adds both mining and attack penalties.
        LIGHT_MOVEMENT_PENALTY = BUILDER
                .comment("Movement speed penalty for LIGHT encumbrance (e.g. -0.10 = 10% slower).")
                .defineInRange("lightMovementPenalty", 0.00D, -1.0D, 1.0D);
        LIGHT_EXHAUSTION_RATE = BUILDER
                .comment("Exhaustion rate per tick for LIGHT encumbrance.")
                .defineInRange("lightExhaustionRate", 0.00D, 0.0D, 1.0D);

        MEDIUM_MOVEMENT_PENALTY = BUILDER
                .comment("Movement speed penalty for MEDIUM encumbrance (e.g. -0.10 = 10% slower).")
                .defineInRange("mediumMovementPenalty", -0.10D, -1.0D, 1.0D);
        MEDIUM_EXHAUSTION_RATE = BUILDER
                .comment("Exhaustion rate per tick for MEDIUM encumbrance.")
                .defineInRange("mediumExhaustionRate", 0.003D, 0.0D, 1.0D);

        HEAVY_MOVEMENT_PENALTY = BUILDER
                .comment("Movement speed penalty for HEAVY encumbrance (e.g. -0.20 = 20% slower).")
                .defineInRange("heavyMovementPenalty", -0.20D, -1.0D, 1.0D);
        HEAVY_MINING_PENALTY = BUILDER
                .comment("Mining speed penalty for HEAVY encumbrance (e.g. -0.15 = 15% slower).")
                .defineInRange("heavyMiningPenalty", -0.30D, -1.0D, 1.0D);
        HEAVY_EXHAUSTION_RATE = BUILDER
                .comment("Exhaustion rate per tick for HEAVY encumbrance.")
                .defineInRange("heavyExhaustionRate", 0.008D, 0.0D, 1.0D);

        OVERLOADED_MOVEMENT_PENALTY = BUILDER
                .comment("Movement speed penalty for OVERLOADED encumbrance (e.g. -0.40 = 40% slower).")
                .defineInRange("overloadedMovementPenalty", -0.40D, -1.0D, 1.0D);
        OVERLOADED_MINING_PENALTY = BUILDER
                .comment("Mining speed penalty for OVERLOADED encumbrance (e.g. -0.35 = 35% slower).")
                .defineInRange("overloadedMiningPenalty", -0.60D, -1.0D, 1.0D);
        OVERLOADED_ATTACK_PENALTY = BUILDER
                .comment("Attack damage penalty for OVERLOADED encumbrance (e.g. -4.0 = -4 damage).")
                .defineInRange("overloadedAttackPenalty", -4.0D, -20.0D, 20.0D);
        OVERLOADED_EXHAUSTION_RATE = BUILDER
                .comment("Exhaustion rate per tick for OVERLOADED encumbrance.")
                .defineInRange("overloadedExhaustionRate", 0.015D, 0.0D, 1.0D);
        BUILDER.pop();

        BUILDER.push("mechanics");
        OVERLOADED_DAMAGE_AMOUNT = BUILDER
                .comment("Amount of damage to apply when under OVERLOADED encumbrance (2.0 = 1 full heart).")
                .defineInRange("overloadedDamageAmount", 2.0D, 0.0D, 20.0D);
        BUILDER.pop();

        BUILDER.push("potionEffects");
        ENABLE_POTION_EFFECT_BONUSES = BUILDER
                .comment("Whether vanilla potion effects (Strength, Haste, Resistance) provide encumbrance bonuses.")
                .define("enablePotionEffectBonuses", true);
        BUILDER.pop();

        // Closes the encumbrance section opened before thresholds, so experimental becomes a
        // top-level section.
        BUILDER.pop();

        BUILDER.push("experimental");
        ENABLE_WEIGHT_SYSTEM = BUILDER
                .comment("Whether to enable the item weight and encumbrance system.")
                .define("enableWeightSystem", true);
        BUILDER.pop();
        // Runs after every push has been popped, which freezes the option set for registration.
        SPEC = BUILDER.build();
    }

    private SlotZeroCommonConfig() {
    }
}
