// Stand-in for net.minecraft.world.inventory.AbstractContainerMenu: a menu's slot list and its change broadcast (counted).
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractContainerMenu {
    /** slots */
    public final List<Slot> f_38839_ = new ArrayList<>();
    private int broadcasts;

    protected Slot addSlot(Slot slot) {
        slot.index = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    /** broadcastChanges: one JVM, so the client already sees the same stacks; only counted here. */
    public void m_38946_() {
        broadcasts++;
    }

    // ---- host ----

    public int getBroadcastCount() { return broadcasts; }
}
