// Stand-in for net.minecraft.world.item.TieredItem: a tool made of a material tier (iron pickaxe).
package net.minecraft.world.item;

public class TieredItem extends Item {
    /**
     * Takes no tier, unlike the game.
     */
    public TieredItem(Properties properties) {
        super(properties);
    }
}
