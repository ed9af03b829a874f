// Stand-in for net.minecraft.world.item.ItemDisplayContext: the transform an item is rendered with (passed to the item renderer, not used).
package net.minecraft.world.item;

public enum ItemDisplayContext {
    /**
     * Far fewer values than the game.
     */
    NONE,
    GROUND,
    FIXED
}
