// Stand-in for net.minecraft.world.entity.player.Inventory: 36 main slots (0-8 hotbar, 9-35 main), 4 armour (36-39, feet first), offhand (40), selected slot, add.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public static final int MAIN_SIZE = 36;
    public static final int OFFHAND_SLOT = 40;

    /** Host: slots 0-35. */
    public final List<ItemStack> items = filled(36);
    /** Host: armour, index 0 feet .. 3 head (inventory slots 36-39). */
    public final List<ItemStack> armor = filled(4);
    /** Host: the offhand (inventory slot 40). */
    public final List<ItemStack> offhand = filled(1);
    /** selected: the selected hotbar slot, 0-8. */
    public int f_35977_;

    private static List<ItemStack> filled(int n) {
        ItemStack[] a = new ItemStack[n];
        Arrays.fill(a, ItemStack.f_41583_);
        return Arrays.asList(a);
    }

    /** getItem */
    public ItemStack m_8020_(int slot) {
        if (slot >= 0 && slot < 36) return items.get(slot);
        if (slot >= 36 && slot < 40) return armor.get(slot - 36);
        if (slot == 40) return offhand.get(0);
        return ItemStack.f_41583_;
    }

    /** setItem */
    public void m_6836_(int slot, ItemStack stack) {
        if (slot >= 0 && slot < 36) items.set(slot, stack);
        else if (slot >= 36 && slot < 40) armor.set(slot - 36, stack);
        else if (slot == 40) offhand.set(0, stack);
    }

    /** removeItemNoUpdate: empties the slot and returns what was there. */
    public ItemStack m_8016_(int slot) {
        ItemStack old = m_8020_(slot);
        m_6836_(slot, ItemStack.f_41583_);
        return old;
    }

    /** setChanged */
    public void m_6596_() { }

    /** getMaxStackSize of this container. */
    public int m_6893_() { return 64; }

    // ---- host ----

    public int getContainerSize() { return 41; }

    public ItemStack getSelected() {
        return f_35977_ >= 0 && f_35977_ < 9 ? items.get(f_35977_) : ItemStack.f_41583_;
    }

    /**
     * Host: the game's add: tops up stacks of the same item and tags (the selected slot first, then the offhand,
     * then slots 0-35), then fills empty slots 0-35. Shrinks the given stack by what went in; true if anything did.
     */
    public boolean add(ItemStack stack) {
        if (stack.m_41619_()) return false;
        int before = stack.m_41613_();
        List<Integer> order = new ArrayList<>();
        order.add(f_35977_);
        order.add(OFFHAND_SLOT);
        for (int i = 0; i < MAIN_SIZE; i++) order.add(i);
        for (int slot : order) {
            ItemStack ex = m_8020_(slot);
            if (ex.m_41619_() || !ItemStack.m_150942_(ex, stack)) continue;
            int space = Math.min(ex.m_41741_(), m_6893_()) - ex.m_41613_();
            if (space <= 0) continue;
            int n = Math.min(space, stack.m_41613_());
            ex.m_41769_(n);
            stack.m_41774_(n);
            if (stack.m_41619_()) break;
        }
        for (int slot = 0; slot < MAIN_SIZE && !stack.m_41619_(); slot++) {
            if (!items.get(slot).m_41619_()) continue;
            int n = Math.min(stack.m_41613_(), Math.min(stack.m_41741_(), m_6893_()));
            ItemStack put = stack.m_41777_();
            put.m_41764_(n);
            items.set(slot, put);
            stack.m_41774_(n);
        }
        // In the game, when none of a creative player's stack fits, the stack is emptied and add
        // returns true; here it stays as it was and false comes back.
        boolean changed = stack.m_41619_() || stack.m_41613_() < before;
        if (changed) m_6596_();
        return changed;
    }

    /** Host: empties every slot and returns the stacks that were there (main, armour, offhand order). */
    public List<ItemStack> removeAll() {
        List<ItemStack> out = new ArrayList<>();
        for (int i = 0; i < getContainerSize(); i++) {
            ItemStack s = m_8016_(i);
            if (!s.m_41619_()) out.add(s);
        }
        m_6596_();
        return out;
    }

    /** Host: copies every slot and the selected slot from another inventory. */
    public void replaceWith(Inventory other) {
        for (int i = 0; i < getContainerSize(); i++) m_6836_(i, other.m_8020_(i).m_41777_());
        f_35977_ = other.f_35977_;
    }

    public boolean isEmpty() {
        for (int i = 0; i < getContainerSize(); i++) if (!m_8020_(i).m_41619_()) return false;
        return true;
    }
}
