// Stand-in for net.minecraft.world.item.TooltipFlag: whether tooltips are normal or advanced (F3+H).
package net.minecraft.world.item;

public enum TooltipFlag {
    NORMAL,
    ADVANCED;

    /** Host: true for advanced tooltips. */
    public boolean isAdvanced() {
        return this == ADVANCED;
    }
}
