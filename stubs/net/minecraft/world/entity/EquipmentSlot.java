// Stand-in for net.minecraft.world.entity.EquipmentSlot: the hand and armour slots of a living entity.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND(0),
    OFFHAND(1),
    FEET(0),
    LEGS(1),
    CHEST(2),
    HEAD(3);

    private final int index;

    EquipmentSlot(int index) {
        this.index = index;
    }

    /** Host: index within its type; for armour 0 = feet .. 3 = head, as in the inventory's armour list. */
    public int getIndex() { return index; }
}
