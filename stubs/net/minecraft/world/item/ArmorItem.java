// Stand-in for net.minecraft.world.item.ArmorItem: an armour piece worn in one equipment slot.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public class ArmorItem extends Item {
    /** Host: armour for the given slot with this many armour points. */
    public ArmorItem(EquipmentSlot slot, int defense, Properties properties) {
        super(properties);
    }
}
