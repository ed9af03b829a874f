/*
 * Keeps the slot counts, equipped stacks, weight and capacity last passed to update in static
 * fields, so the HUD overlays can read them through getters on each frame. Until update has run
 * once, the counts read as 0, the stacks as ItemStack.f_41583_ and isInitialized as false.
 * Capacity and tier are not stored as such: each read recomputes them from the stored raw capacity
 * and the local player.
 */
package mellania.slotzero.client.hud;

import mellania.slotzero.weight.EncumbranceService;
import mellania.slotzero.weight.EncumbranceTier;
import mellania.slotzero.weight.PotionEffectBonuses;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * Thin client-side cache holding slot/weight values so the HUD overlay can render
 * without touching the server inventory.
 */
public final class ClientHudStateCache {
    private static int unlockedHotbarSlots = 0;
    private static int pouchSlots = 0;
    private static int unlockedMainInventorySlots = 0;
    private static ItemStack equippedBackpackStack = ItemStack.f_41583_;
    private static ItemStack equippedHotbarStack = ItemStack.f_41583_;
    private static int currentWeight = 0;
    private static int weightCapacity = 0;
    /**
     * Set only by update and never cleared, so once true it stays true.
     */
    private static boolean initialized = false;

    private ClientHudStateCache() {
    }

    /**
     * Replaces every cached value in one call; negative counts, weight and capacity are clamped to
     * 0, so update(-3, ...) stores 0 hotbar slots.
     */
    public static void update(
            int hotbarSlots,
            int pouch,
            int mainSlots,
            ItemStack backpackStack,
            ItemStack hotbarStack,
            int weight,
            int capacity) {
        unlockedHotbarSlots = Math.max(0, hotbarSlots);
        pouchSlots = Math.max(0, pouch);
        unlockedMainInventorySlots = Math.max(0, mainSlots);
        // A null stack is stored as ItemStack.f_41583_, so the stack getters below never return
        // null.
        equippedBackpackStack = backpackStack != null ? backpackStack : ItemStack.f_41583_;
        equippedHotbarStack = hotbarStack != null ? hotbarStack : ItemStack.f_41583_;
        currentWeight = Math.max(0, weight);
        weightCapacity = Math.max(0, capacity);
        initialized = true;
    }

    /**
     * Whether at least one state update has been received. Until then the hotbar overlay
     * shows a single slot and the encumbrance badge stays hidden.
     */
    public static boolean isInitialized() {
        return initialized;
    }

    public static int getUnlockedHotbarSlots() {
        return unlockedHotbarSlots;
    }

    public static int getPouchSlots() {
        return pouchSlots;
    }

    public static int getUnlockedMainInventorySlots() {
        return unlockedMainInventorySlots;
    }

    public static ItemStack getEquippedBackpackStack() {
        return equippedBackpackStack;
    }

    public static ItemStack getEquippedHotbarStack() {
        return equippedHotbarStack;
    }

    public static int getCurrentWeight() {
        return currentWeight;
    }

    /**
     * Passes the stored capacity through PotionEffectBonuses for the local player on every call,
     * so a change in the player's effects shows without a new update; with no player the raw value
     * is returned.
     */
    public static int getWeightCapacity() {
        int cap = weightCapacity;
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null) {
            cap = PotionEffectBonuses.getEffectiveCapacity(player, cap);
        }
        return cap;
    }

    /**
     * Uses the effective capacity rather than the raw field, so the tier can change through potion
     * effects alone.
     */
    public static EncumbranceTier getCurrentTier() {
        return EncumbranceService.resolveTier(currentWeight, getWeightCapacity());
    }
}
