// Stand-in for net.minecraft.world.item.TooltipFlag: the tooltip mode (only normal tooltips here).
package net.minecraft.world.item;

public enum TooltipFlag {
    /**
     * No advanced mode, unlike the game.
     */
    NORMAL
}
