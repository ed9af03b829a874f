package mellania.slotzero.weight;

/**
 * Represents the encumbrance tier a player is currently in based on
 * how much of their carry capacity is being used.
 *
 * <p>Tiers are resolved from carried weight / effective capacity using
 * the config thresholds.
 */
public enum EncumbranceTier {
    /** Carrying very little. */
    NORMAL,
    /** Carrying a light load. */
    LIGHT,
    /** Carrying a moderate load. */
    MEDIUM,
    /** Carrying a heavy load. */
    HEAVY,
    /** Carrying more than capacity. */
    OVERLOADED
}
