/*
 * Contract for per-player state: whether first setup ran, the difficulty mode, unlocked slot
 * counts, toolbelt and starter flags, pouch slots, weight capacity with its dirty flag and last
 * synced weight, the equipped stacks and a login grace counter. Handlers reset parts of it on
 * death, and copyFrom carries it to the new entity on clone.
 */
package mellania.slotzero.capability;

import net.minecraft.world.item.ItemStack;

public interface ISlotZeroPlayerData {
    boolean isInitialized();
    void setInitialized(boolean initialized);

    DifficultyMode getDifficultyMode();
    void setDifficultyMode(DifficultyMode mode);

    int getUnlockedHotbarSlots();
    void setUnlockedHotbarSlots(int slots);

    boolean hasUsedToolbelt();
    void setUsedToolbelt(boolean used);

    boolean hasUsedStarterHotbarItem();
    void setUsedStarterHotbarItem(boolean used);

    int getUnlockedMainInventorySlots();
    void setUnlockedMainInventorySlots(int slots);

    int getPouchSlots();
    void setPouchSlots(int slots);

    int getWeightCapacity();
    void setWeightCapacity(int capacity);

    boolean isWeightDirty();
    void setWeightDirty(boolean dirty);

    ItemStack getEquippedBackpackStack();
    void setEquippedBackpackStack(ItemStack stack);

    ItemStack getEquippedHotbarStack();
    void setEquippedHotbarStack(ItemStack stack);

    int getLastSyncedWeight();
    void setLastSyncedWeight(int weight);

    int getLoginGraceTicks();
    void setLoginGraceTicks(int ticks);

    void copyFrom(ISlotZeroPlayerData other);
}
