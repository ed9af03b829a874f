// Stand-in for net.minecraft.world.entity.EquipmentSlot: the hand and armour slots of a living entity.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND(Type.HAND, 0),
    OFFHAND(Type.HAND, 1),
    FEET(Type.ARMOR, 0),
    LEGS(Type.ARMOR, 1),
    CHEST(Type.ARMOR, 2),
    HEAD(Type.ARMOR, 3);

    public enum Type { HAND, ARMOR }

    private final int index;

    EquipmentSlot(Type type, int index) {
        this.index = index;
    }

    /** Host: index within its type; for armour 0 = feet .. 3 = head, as in the inventory's armour list. */
    public int getIndex() { return index; }
}
