/*
 * Decides which player inventory indices are usable, based on the unlocked hotbar and
 * main-inventory counts stored in the player data. Indices 0 to 8 form the hotbar and 9 to 35 form
 * the main inventory; any index outside 0 to 35 is always usable, and so is slot 0. The other
 * helpers expose these bounds to callers that loop over the inventory.
 */
package mellania.slotzero.inventory;

import mellania.slotzero.capability.ISlotZeroPlayerData;

public final class SlotPolicy {
    private static final int MAIN_HAND_HOTBAR_SLOT = 0;
    private static final int HOTBAR_START = 0;
    private static final int HOTBAR_END = 8;
    private static final int MAIN_START = 9;
    private static final int MAIN_END = 35;

    private SlotPolicy() {
    }

    /**
     * Counts are clamped, not rejected. With 3 unlocked hotbar slots and 5 unlocked main slots,
     * indices 0 to 2 and 9 to 13 are usable; a hotbar count of 0 still unlocks slot 0, and a
     * negative main count unlocks nothing.
     */
    public static boolean isUsableInventorySlot(ISlotZeroPlayerData data, int slotIndex) {
        if (slotIndex < HOTBAR_START || slotIndex > MAIN_END) {
            return true;
        }
        // The main hand slot is always usable, whatever the unlocked hotbar count.
        if (slotIndex == MAIN_HAND_HOTBAR_SLOT) {
            return true;
        }

        if (slotIndex <= HOTBAR_END) {
            int unlockedHotbar = Math.max(1, data.getUnlockedHotbarSlots());
            return slotIndex < unlockedHotbar;
        }

        int relativeMainSlot = slotIndex - MAIN_START;
        int unlockedMain = Math.max(0, data.getUnlockedMainInventorySlots());
        return relativeMainSlot < unlockedMain;
    }

    public static int firstUsableHotbarSlot() {
        return MAIN_HAND_HOTBAR_SLOT;
    }

    /**
     * Result range is 0 to 8: 3 unlocked gives 2, 0 unlocked is raised to 1 and gives 0, and 20
     * unlocked is capped at 8.
     */
    public static int maxUsableHotbarIndex(ISlotZeroPlayerData data) {
        int unlockedHotbar = Math.max(1, data.getUnlockedHotbarSlots());
        return Math.min(HOTBAR_END, unlockedHotbar - 1);
    }

    public static boolean isHotbarSlot(int slotIndex) {
        return slotIndex >= HOTBAR_START && slotIndex <= HOTBAR_END;
    }

    public static boolean isMainInventorySlot(int slotIndex) {
        return slotIndex >= MAIN_START && slotIndex <= MAIN_END;
    }

    public static int getMainStart() {
        return MAIN_START;
    }

    public static int getMainEnd() {
        return MAIN_END;
    }

    public static int getHotbarStart() {
        return HOTBAR_START;
    }

    public static int getHotbarEnd() {
        return HOTBAR_END;
    }

    public static int getMainHandHotbarSlot() {
        return MAIN_HAND_HOTBAR_SLOT;
    }
}
