// Stand-in for net.minecraft.world.inventory.AbstractContainerMenu: a menu's slot list and its change broadcast.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractContainerMenu {
    /** slots */
    public final List<Slot> f_38839_ = new ArrayList<>();

    protected Slot addSlot(Slot slot) {
        slot.index = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    /** broadcastChanges: one JVM, so the client already sees the same stacks. */
    public void m_38946_() {
    }
}
