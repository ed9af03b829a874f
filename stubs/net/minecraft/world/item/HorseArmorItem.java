// Stand-in for net.minecraft.world.item.HorseArmorItem: armour for a horse.
package net.minecraft.world.item;

public class HorseArmorItem extends Item {
    /** Host: horse armour giving this many armour points. */
    public HorseArmorItem(int protection, Properties properties) {
        super(properties);
    }
}
