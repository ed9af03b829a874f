/*
 * Changes how many hotbar and main-inventory slots a player may use, by equipping and removing a
 * hotbar item and a backpack. All of that state lives in the player's ISlotZeroPlayerData. The
 * toolbelt and the starter pouch exclude each other: the flags hasUsedToolbelt and
 * hasUsedStarterHotbarItem pick the mode, and the unlocked hotbar count follows it (9, 5, or 1
 * with nothing equipped). A backpack's main-slot items are stored in its own tag when it is
 * removed and put back when it is equipped. For that reason, capturing must happen while the
 * unlocked main count still covers those slots. Most state changes end with
 * WeightDirtyService.markDirty.
 */
package mellania.slotzero.progression;

import mellania.slotzero.capability.ISlotZeroPlayerData;
import mellania.slotzero.inventory.SlotPolicy;
import mellania.slotzero.item.ModItems;
import mellania.slotzero.weight.WeightDirtyService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public final class UnlockService {
    /**
     * Slot bounds are read from SlotPolicy once, at class load. MAIN_END and HOTBAR_END are used
     * below as inclusive upper bounds.
     */
    private static final int MAIN_START = SlotPolicy.getMainStart();
    private static final int MAIN_END = SlotPolicy.getMainEnd();
    private static final int HOTBAR_END = SlotPolicy.getHotbarEnd();

    /**
     * SWAPPED means the previously equipped item was taken off and is handed back in
     * unequippedStack. The other results carry the empty stack.
     */
    public enum EquipResult {
        SUCCESS,
        ALREADY_EQUIPPED,
        SWAPPED,
        FAIL
    }

    /**
     * The caller has to give unequippedStack back to the player, because this class does not.
     */
    public static class EquipAction {
        public final EquipResult result;
        public final ItemStack unequippedStack;

        public EquipAction(EquipResult result, ItemStack unequippedStack) {
            this.result = result;
            this.unequippedStack = unequippedStack;
        }

        public EquipAction(EquipResult result) {
            this(result, ItemStack.f_41583_);
        }
    }

    /**
     * Stores a copy of backpackStack rather than the caller's stack. Whether or not it swaps, the
     * main count ends at BACKPACK_MAIN_UNLOCK (27).
     */
    public static EquipAction equipBackpack(ServerPlayer player, ISlotZeroPlayerData data, ItemStack backpackStack) {
        ItemStack current = data.getEquippedBackpackStack();
        if (!current.m_41619_()) {
            // Swap: store the old backpack's contents into it before equipping the new one
            ItemStack copy = backpackStack.m_41777_();
            copy.m_41764_(1);
            // Order matters here. unequipBackpack captures the main slots covered by the current
            // count and then resets that count to 0. If the restore ran first, the new backpack's
            // items would be captured into the old one.
            ItemStack unequipped = unequipBackpack(player, data);
            restoreBackpackContents(player, copy);
            data.setEquippedBackpackStack(copy);
            data.setUnlockedMainInventorySlots(ProgressionRules.BACKPACK_MAIN_UNLOCK);
            WeightDirtyService.markDirty(data);
            return new EquipAction(EquipResult.SWAPPED, unequipped);
        }
        ItemStack copy = backpackStack.m_41777_();
        copy.m_41764_(1);
        restoreBackpackContents(player, copy);
        data.setEquippedBackpackStack(copy);
        data.setUnlockedMainInventorySlots(ProgressionRules.BACKPACK_MAIN_UNLOCK);
        WeightDirtyService.markDirty(data);
        return new EquipAction(EquipResult.SUCCESS);
    }

    private UnlockService() {
    }

    public static boolean unlockToolbelt(ISlotZeroPlayerData data) {
        // Refused while pouch mode is on. Math.max never lowers the count: from 1 the target
        // becomes 9 and the method returns true. If 9 or more are already unlocked, nothing is
        // flagged and it returns false.
        if (data.hasUsedStarterHotbarItem()) return false;
        int before = data.getUnlockedHotbarSlots();
        int target = Math.max(before, ProgressionRules.TOOLBELT_HOTBAR_UNLOCK);
        data.setUnlockedHotbarSlots(target);
        boolean changed = target != before;
        if (changed) {
            data.setUsedToolbelt(true);
            WeightDirtyService.markDirty(data);
        }
        return changed;
    }

    public static boolean unlockPouch(ISlotZeroPlayerData data) {
        // Mirror of unlockToolbelt for the starter item. From 1 the target becomes 5 and the
        // method returns true; an existing count of 5 or more is kept and it returns false.
        if (data.hasUsedToolbelt()) return false;
        int before = data.getUnlockedHotbarSlots();
        int target = Math.max(before, ProgressionRules.STARTER_HOTBAR_UNLOCK);
        data.setUnlockedHotbarSlots(target);
        boolean changed = target != before;
        if (changed) {
            data.setUsedStarterHotbarItem(true);
            WeightDirtyService.markDirty(data);
        }
        return changed;
    }

    public static boolean unlockBackpack(ISlotZeroPlayerData data) {
        // Only raises the main count to 27 and never lowers it. It sets no hotbar flags and does
        // not touch any backpack stack.
        int before = data.getUnlockedMainInventorySlots();
        int target = Math.max(before, ProgressionRules.BACKPACK_MAIN_UNLOCK);
        data.setUnlockedMainInventorySlots(target);
        boolean changed = target != before;
        if (changed) {
            WeightDirtyService.markDirty(data);
        }
        return changed;
    }

    /**
     * There are three paths. If the same mode is already on, it returns ALREADY_EQUIPPED and
     * changes nothing. If the other mode is on, it swaps and returns the old equipped stack. If
     * neither flag is set, it falls through to applyHotbarMode.
     */
    public static EquipAction equipHotbarItem(ServerPlayer player, ISlotZeroPlayerData data, boolean targetIsToolbelt, ItemStack targetStack) {
        boolean currentlyHasToolbelt = data.hasUsedToolbelt();
        boolean currentlyHasPouch = data.hasUsedStarterHotbarItem();

        if (targetIsToolbelt) {
            if (currentlyHasToolbelt) return new EquipAction(EquipResult.ALREADY_EQUIPPED);
            if (currentlyHasPouch) {
                ItemStack unequipped = data.getEquippedHotbarStack();
                // Going from 5 to 9 only widens the hotbar, so no items need moving.
                data.setUnlockedHotbarSlots(ProgressionRules.TOOLBELT_HOTBAR_UNLOCK);
                data.setUsedToolbelt(true);
                data.setUsedStarterHotbarItem(false);
                data.setEquippedHotbarStack(targetStack.m_41777_());
                WeightDirtyService.markDirty(data);
                return new EquipAction(EquipResult.SWAPPED, unequipped);
            }
        } else {
            if (currentlyHasPouch) return new EquipAction(EquipResult.ALREADY_EQUIPPED);
            if (currentlyHasToolbelt) {
                ItemStack unequipped = data.getEquippedHotbarStack();
                int newSlots = ProgressionRules.STARTER_HOTBAR_UNLOCK;
                data.setUnlockedHotbarSlots(newSlots);
                data.setUsedToolbelt(false);
                data.setUsedStarterHotbarItem(true);
                data.setEquippedHotbarStack(targetStack.m_41777_());
                // Going from 9 to 5 narrows the hotbar. Items in hotbar slots 5 through HOTBAR_END
                // are moved to free usable slots or dropped.
                moveOrDropOverflowHotbarItems(player, data, newSlots);
                WeightDirtyService.markDirty(data);
                return new EquipAction(EquipResult.SWAPPED, unequipped);
            }
        }

        // Here neither flag is set, so there is no unequipped stack to return, even if an equipped
        // stack is still recorded.
        applyHotbarMode(player, data, targetIsToolbelt);
        data.setEquippedHotbarStack(targetStack.m_41777_());
        return new EquipAction(EquipResult.SUCCESS);
    }

    public static ItemStack unequipHotbarItem(ServerPlayer player, ISlotZeroPlayerData data) {
        ItemStack equipped = data.getEquippedHotbarStack();
        // Returns the empty stack and changes nothing when no item is equipped.
        if (equipped.m_41619_()) return ItemStack.f_41583_;
        
        // With no item equipped, only hotbar slot 0 stays usable; slots 1 through HOTBAR_END are
        // emptied.
        data.setUnlockedHotbarSlots(1);
        data.setUsedToolbelt(false);
        data.setUsedStarterHotbarItem(false);
        data.setEquippedHotbarStack(ItemStack.f_41583_);
        moveOrDropOverflowHotbarItems(player, data, 1);
        WeightDirtyService.markDirty(data);
        return equipped;
    }

    public static ItemStack unequipBackpack(ServerPlayer player, ISlotZeroPlayerData data) {
        ItemStack equipped = data.getEquippedBackpackStack();
        if (equipped.m_41619_()) return ItemStack.f_41583_;
        
        // This capture must run before the count is reset to 0 on the next line, because the
        // capture reads that count to decide which slots belong to the backpack.
        captureBackpackContents(player, data, equipped);
        data.setUnlockedMainInventorySlots(0);
        data.setEquippedBackpackStack(ItemStack.f_41583_);
        WeightDirtyService.markDirty(data);
        return equipped;
    }

    public static void captureBackpackContents(ServerPlayer player, ISlotZeroPlayerData data, ItemStack backpack) {
        if (backpack.m_41619_()) return;
        Inventory inventory = player.m_150109_();
        ListTag contents = new ListTag();
        
        int backpackSlots = data.getUnlockedMainInventorySlots();
        int start = MAIN_START;
        // The range is MAIN_START to MAIN_START + count - 1, capped at MAIN_END. With 27 unlocked
        // that is 27 slots. With 0 unlocked, end falls below start and nothing is captured.
        int end = Math.min(MAIN_END, start + backpackSlots - 1);
        
        for (int i = start; i <= end; i++) {
            ItemStack stack = inventory.m_8020_(i);
            if (!stack.m_41619_()) {
                CompoundTag tag = stack.m_41783_();
                // Backpack items, and stacks already holding SlotZero_BackpackContents, stay in
                // the inventory, so no stored list ever contains a backpack.
                if (stack.m_41720_() != ModItems.BACKPACK.get() && (tag == null || !tag.m_128441_("SlotZero_BackpackContents"))) {
                    CompoundTag itemTag = new CompoundTag();
                    // Slot is stored relative to MAIN_START. An item at MAIN_START + 3 is saved as
                    // Slot 3, and restore adds MAIN_START back.
                    itemTag.m_128405_("Slot", i - start);
                    stack.m_41739_(itemTag);
                    contents.add(itemTag);
                    inventory.m_8016_(i);
                }
            }
        }
        
        
        // An empty capture writes no key, so a later restore of this backpack places nothing.
        if (!contents.isEmpty()) {
            backpack.m_41784_().m_128365_("SlotZero_BackpackContents", contents);
        }
        inventory.m_6596_();
        player.f_36096_.m_38946_();
    }

    
    public static void restoreBackpackContents(ServerPlayer player, ItemStack backpack) {
        if (backpack.m_41619_() || !backpack.m_41782_()) return;
        
        CompoundTag tag = backpack.m_41783_();
        // Returns early unless the contents key holds the list type that this code itself writes.
        if (tag == null || !tag.m_128425_("SlotZero_BackpackContents", 9)) return;
        
        ListTag contents = tag.m_128437_("SlotZero_BackpackContents", 10);
        Inventory inventory = player.m_150109_();
        
        for (int i = 0; i < contents.size(); i++) {
            CompoundTag itemTag = contents.m_128728_(i);
            int relativeSlot = itemTag.m_128451_("Slot");
            ItemStack stack = ItemStack.m_41712_(itemTag);
            
            // If the original slot is occupied or lies past MAIN_END, the item goes through
            // m_7197_ instead, so no existing stack is overwritten. Items are placed whatever the
            // current unlocked main count is.
            int targetSlot = MAIN_START + relativeSlot;
            if (targetSlot <= MAIN_END) {
                if (!inventory.m_8020_(targetSlot).m_41619_()) {
                    player.m_7197_(Objects.requireNonNull(stack), false, true);
                } else {
                    inventory.m_6836_(targetSlot, Objects.requireNonNull(stack));
                }
            } else {
                player.m_7197_(Objects.requireNonNull(stack), false, true);
            }
        }
        
        // Removing the key stops the same items from being restored a second time. The tag itself
        // is cleared when nothing else is left in it.
        tag.m_128473_("SlotZero_BackpackContents");
        if (tag.m_128456_()) backpack.m_41751_(null);
        
        inventory.m_6596_();
        player.f_36096_.m_38946_();
    }

    /**
     * Drops copies of both equipped items. The backpack copy first absorbs the captured main-slot
     * items, which are taken out of the inventory, so they leave inside it rather than as loose
     * drops. data is not changed.
     */
    public static void dropEquippedItemsOnDeath(ServerPlayer originalPlayer, ISlotZeroPlayerData data) {
        ItemStack hotbar = data.getEquippedHotbarStack();
        ItemStack backpack = data.getEquippedBackpackStack();
        if (!hotbar.m_41619_()) originalPlayer.m_7197_(Objects.requireNonNull(hotbar.m_41777_()), false, true);
        if (!backpack.m_41619_()) {
            ItemStack dropStack = backpack.m_41777_();
            captureBackpackContents(originalPlayer, data, dropStack);
            originalPlayer.m_7197_(Objects.requireNonNull(dropStack), false, true);
        }
    }

    /**
     * Same gathering as dropEquippedItemsOnDeath, but the stacks are returned for the caller to
     * drop. The captured main slots are still emptied from the inventory here.
     */
    public static List<ItemStack> getEquippedItemsForDeathDrop(ServerPlayer player, ISlotZeroPlayerData data) {
        List<ItemStack> toDrop = new ArrayList<>();
        if (!data.getEquippedHotbarStack().m_41619_()) {
            toDrop.add(data.getEquippedHotbarStack().m_41777_());
        }
        if (!data.getEquippedBackpackStack().m_41619_()) {
            ItemStack backpack = data.getEquippedBackpackStack().m_41777_();
            captureBackpackContents(player, data, backpack);
            toDrop.add(backpack);
        }
        return toDrop;
    }

    private static void dropItemForPlayer(ServerPlayer player, ItemStack stack) {
        player.m_7197_(Objects.requireNonNull(stack.m_41777_()), false, true);
    }

    /**
     * Overflow is handled only when shrinking. Going from 9 to 5 moves hotbar slots 5 through
     * HOTBAR_END; going from 1 to 5 moves nothing.
     */
    private static void applyHotbarMode(ServerPlayer player, ISlotZeroPlayerData data, boolean toolbeltMode) {
        int target = toolbeltMode ? ProgressionRules.TOOLBELT_HOTBAR_UNLOCK : ProgressionRules.STARTER_HOTBAR_UNLOCK;
        if (data.getUnlockedHotbarSlots() > target) moveOrDropOverflowHotbarItems(player, data, target);
        data.setUnlockedHotbarSlots(target);
        data.setUsedToolbelt(toolbeltMode);
        data.setUsedStarterHotbarItem(!toolbeltMode);
        WeightDirtyService.markDirty(data);
    }



    /**
     * Each overflow slot is cleared before its copy is placed elsewhere or dropped with m_7197_.
     * Slots that are already empty are skipped.
     */
    private static void moveOrDropOverflowHotbarItems(ServerPlayer player, ISlotZeroPlayerData data, int targetHotbarSlots) {
        Inventory inventory = player.m_150109_();
        for (int hotbarSlot = targetHotbarSlots; hotbarSlot <= HOTBAR_END; hotbarSlot++) {
            ItemStack overflow = inventory.m_8020_(hotbarSlot);
            if (overflow.m_41619_()) continue;
            ItemStack moving = overflow.m_41777_();
            inventory.m_6836_(hotbarSlot, Objects.requireNonNull(ItemStack.f_41583_));
            if (!moveToFirstUsableEmptySlot(inventory, data, targetHotbarSlots, moving)) {
                dropItemForPlayer(player, moving);
            }
        }
        inventory.m_6596_();
    }

    private static boolean moveToFirstUsableEmptySlot(Inventory inventory, ISlotZeroPlayerData data, int targetHotbarSlots, ItemStack stack) {
        // Math.max guards against a negative stored count. With 0 unlocked, usableMainEnd is
        // MAIN_START - 1 and the main loop is skipped.
        int usableMainSlots = Math.max(0, data.getUnlockedMainInventorySlots());
        int usableMainEnd = Math.min(MAIN_END, MAIN_START + usableMainSlots - 1);
        // Unlocked main slots are tried first, then hotbar slots below targetHotbarSlots. Only
        // completely empty slots are used; nothing is merged into a matching stack.
        for (int slot = MAIN_START; slot <= usableMainEnd; slot++) {
            if (inventory.m_8020_(slot).m_41619_()) {
                inventory.m_6836_(slot, Objects.requireNonNull(stack));
                return true;
            }
        }
        for (int slot = 0; slot < targetHotbarSlots; slot++) {
            if (inventory.m_8020_(slot).m_41619_()) {
                inventory.m_6836_(slot, Objects.requireNonNull(stack));
                return true;
            }
        }
        // False means no empty usable slot was found, and the caller drops the item instead.
        return false;
    }
}
