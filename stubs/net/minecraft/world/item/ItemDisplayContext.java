// Stand-in for net.minecraft.world.item.ItemDisplayContext: the transform an item is rendered with (recorded only).
package net.minecraft.world.item;

public enum ItemDisplayContext {
    NONE,
    GROUND,
    FIXED
}
