// Stand-in for net.minecraft.world.inventory.Slot: one slot of a menu: which inventory index it shows and where (x/y in the screen).
package net.minecraft.world.inventory;

import javax.annotation.Nullable;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class Slot {
    @Nullable public final Inventory container;
    /** Host: index in the container (unused when the container is null). */
    public final int slot;
    /** x in the container screen; final in the game, writable through the mod's META-INF/accesstransformer.cfg. */
    public int f_40220_;
    /** y in the container screen; final in the game, writable through the mod's META-INF/accesstransformer.cfg. */
    public int f_40221_;
    /** Host: index of this slot in its menu's slot list. */
    public int index;
    private ItemStack ownStack = ItemStack.f_41583_;

    /** Host: a slot over inventory index {@code slot}; a null container makes a free-standing slot (crafting grid). */
    public Slot(@Nullable Inventory container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.f_40220_ = x;
        this.f_40221_ = y;
    }

    // ---- host ----

    public ItemStack getItem() {
        // Free-standing slots always read empty here; the game's crafting slots hold items.
        return container != null ? container.m_8020_(slot) : ownStack;
    }
}
