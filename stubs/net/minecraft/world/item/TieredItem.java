// Stand-in for net.minecraft.world.item.TieredItem: a tool made of a material tier (iron pickaxe).
package net.minecraft.world.item;

public class TieredItem extends Item {
    /** Host: a tool of the named tier, e.g. "iron". */
    public TieredItem(String tier, Properties properties) {
        super(properties);
    }
}
