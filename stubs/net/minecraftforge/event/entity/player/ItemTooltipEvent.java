// Stand-in for net.minecraftforge.event.entity.player.ItemTooltipEvent: a stack's tooltip lines, open for listeners to add to.
package net.minecraftforge.event.entity.player;

import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ItemTooltipEvent extends PlayerEvent {
    private final ItemStack itemStack;
    private final List<Component> toolTip;

    /** The player may be null (tooltips built without one). */
    public ItemTooltipEvent(ItemStack itemStack, @Nullable Player player, List<Component> list) {
        super(player);
        this.itemStack = itemStack;
        this.toolTip = list;
    }

    public ItemStack getItemStack() { return itemStack; }

    public List<Component> getToolTip() { return toolTip; }
}
