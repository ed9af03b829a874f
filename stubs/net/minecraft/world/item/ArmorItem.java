// Stand-in for net.minecraft.world.item.ArmorItem: an armour piece worn in one equipment slot.
package net.minecraft.world.item;

public class ArmorItem extends Item {
    /**
     * Takes no material or slot, unlike the game.
     */
    public ArmorItem(Properties properties) {
        super(properties);
    }
}
