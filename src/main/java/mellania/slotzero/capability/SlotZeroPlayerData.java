/*
 * Plain in-memory player state holding defaults for an uninitialized player. Those defaults are
 * HARDCORE, zero unlocked slots, a capacity of 80000, a dirty weight flag and a last synced weight
 * of -1. Getters and setters store values without checks, except the two stack setters. Each of
 * those maps null or an m_41619_ stack to ItemStack.f_41583_ and otherwise keeps the result of
 * m_41777_. As a result, neither stored stack is ever null. copyFrom takes every field from
 * another instance except the login grace counter.
 */
package mellania.slotzero.capability;

import net.minecraft.world.item.ItemStack;

public class SlotZeroPlayerData implements ISlotZeroPlayerData {
    private boolean initialized = false;
    /**
     * Stays HARDCORE until initializeIfNeeded writes the configured mode.
     */
    private DifficultyMode difficultyMode = DifficultyMode.HARDCORE;
    private int unlockedHotbarSlots = 0;
    private boolean usedToolbelt = false;
    private boolean usedStarterHotbarItem = false;
    private int unlockedMainInventorySlots = 0;
    private int pouchSlots = 0;
    /**
     * Replaced on initialization by the configured capacity times 1000, floored at 1000, so a
     * configured 80 yields 80000.
     */
    private int weightCapacity = 80000;
    /**
     * Starts dirty so that the first weight scan computes a value.
     */
    private boolean weightDirty = true;
    /**
     * Starts at -1 rather than 0 so it is not mistaken for a recorded weight of zero.
     */
    private int lastSyncedWeight = -1;
    private ItemStack equippedBackpackStack = ItemStack.f_41583_;
    private ItemStack equippedHotbarStack = ItemStack.f_41583_;
    
    // Grace period for weight scanning after login
    private int loginGraceTicks = 0;

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    @Override
    public DifficultyMode getDifficultyMode() {
        return difficultyMode;
    }

    @Override
    public void setDifficultyMode(DifficultyMode mode) {
        this.difficultyMode = mode;
    }

    @Override
    public int getUnlockedHotbarSlots() {
        return unlockedHotbarSlots;
    }

    @Override
    public void setUnlockedHotbarSlots(int slots) {
        this.unlockedHotbarSlots = slots;
    }

    @Override
    public boolean hasUsedToolbelt() {
        return usedToolbelt;
    }

    @Override
    public void setUsedToolbelt(boolean used) {
        this.usedToolbelt = used;
    }

    @Override
    public boolean hasUsedStarterHotbarItem() {
        return usedStarterHotbarItem;
    }

    @Override
    public void setUsedStarterHotbarItem(boolean used) {
        this.usedStarterHotbarItem = used;
    }

    @Override
    public int getUnlockedMainInventorySlots() {
        return unlockedMainInventorySlots;
    }

    @Override
    public void setUnlockedMainInventorySlots(int slots) {
        this.unlockedMainInventorySlots = slots;
    }

    @Override
    public int getPouchSlots() {
        return pouchSlots;
    }

    @Override
    public void setPouchSlots(int slots) {
        this.pouchSlots = slots;
    }

    @Override
    public int getWeightCapacity() {
        return weightCapacity;
    }

    @Override
    public void setWeightCapacity(int capacity) {
        this.weightCapacity = capacity;
    }

    @Override
    public boolean isWeightDirty() {
        return weightDirty;
    }

    @Override
    public void setWeightDirty(boolean dirty) {
        this.weightDirty = dirty;
    }

    @Override
    public int getLastSyncedWeight() {
        return lastSyncedWeight;
    }

    @Override
    public void setLastSyncedWeight(int weight) {
        this.lastSyncedWeight = weight;
    }

    @Override
    public ItemStack getEquippedBackpackStack() {
        return equippedBackpackStack;
    }

    @Override
    public void setEquippedBackpackStack(ItemStack stack) {
        // A null stack is accepted and normalized, so getEquippedBackpackStack never returns null.
        this.equippedBackpackStack = (stack == null || stack.m_41619_()) ? ItemStack.f_41583_ : stack.m_41777_();
    }

    @Override
    public ItemStack getEquippedHotbarStack() {
        return equippedHotbarStack;
    }

    @Override
    public void setEquippedHotbarStack(ItemStack stack) {
        // Same normalization as the backpack setter, so getEquippedHotbarStack never returns null.
        this.equippedHotbarStack = (stack == null || stack.m_41619_()) ? ItemStack.f_41583_ : stack.m_41777_();
    }

    @Override
    public int getLoginGraceTicks() {
        return loginGraceTicks;
    }

    @Override
    public void setLoginGraceTicks(int ticks) {
        this.loginGraceTicks = ticks;
    }

    @Override
    public void copyFrom(ISlotZeroPlayerData other) {
        this.initialized = other.isInitialized();
        this.difficultyMode = other.getDifficultyMode();
        this.unlockedHotbarSlots = other.getUnlockedHotbarSlots();
        this.usedToolbelt = other.hasUsedToolbelt();
        this.usedStarterHotbarItem = other.hasUsedStarterHotbarItem();
        this.unlockedMainInventorySlots = other.getUnlockedMainInventorySlots();
        this.pouchSlots = other.getPouchSlots();
        this.weightCapacity = other.getWeightCapacity();
        this.weightDirty = other.isWeightDirty();
        this.lastSyncedWeight = other.getLastSyncedWeight();
        // Called straight on the getter results, so the other instance's getters must never return
        // null stacks.
        this.equippedBackpackStack = other.getEquippedBackpackStack().m_41777_();
        this.equippedHotbarStack = other.getEquippedHotbarStack().m_41777_();
    }
}
