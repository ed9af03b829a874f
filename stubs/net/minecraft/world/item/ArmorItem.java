// Stand-in for net.minecraft.world.item.ArmorItem: an armour piece worn in one equipment slot.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public class ArmorItem extends Item {
    private final EquipmentSlot slot;
    private final int defense;

    /** Host: armour for the given slot with this many armour points. */
    public ArmorItem(EquipmentSlot slot, int defense, Properties properties) {
        super(properties);
        this.slot = slot;
        this.defense = defense;
    }

    /** Host: the slot it is worn in. */
    public EquipmentSlot getEquipmentSlot() {
        return slot;
    }

    /** Host: armour points. */
    public int getDefense() {
        return defense;
    }
}
