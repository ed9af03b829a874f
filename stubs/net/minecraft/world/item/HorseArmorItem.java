// Stand-in for net.minecraft.world.item.HorseArmorItem: armour for a horse.
package net.minecraft.world.item;

public class HorseArmorItem extends Item {
    /**
     * No protection value, unlike the game.
     */
    public HorseArmorItem(Properties properties) {
        super(properties);
    }
}
