// Stand-in for net.minecraftforge.items.IItemHandler: a slotted item container exposed as a capability.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

/**
 * Forge's IItemHandler also declares insertItem, extractItem, getSlotLimit and isItemValid.
 */
public interface IItemHandler {
    int getSlots();

    ItemStack getStackInSlot(int slot);
}
