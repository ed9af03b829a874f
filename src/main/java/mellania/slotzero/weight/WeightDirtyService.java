package mellania.slotzero.weight;

import mellania.slotzero.capability.ISlotZeroPlayerData;

/**
 * Tracks whether the player's weight needs recalculation.
 * Marks dirty on inventory change events and consumes the flag each tick.
 */
public final class WeightDirtyService {
    private WeightDirtyService() {
    }

    public static void markDirty(final ISlotZeroPlayerData data) {
        // Only sets the flag; the actual recalculation happens on the next server player tick.
        data.setWeightDirty(true);
    }

    public static boolean consumeDirty(final ISlotZeroPlayerData data) {
        // Read-and-clear, so each mark triggers at most one forced recalculation.
        final boolean dirty = data.isWeightDirty();
        data.setWeightDirty(false);
        return dirty;
    }
}
