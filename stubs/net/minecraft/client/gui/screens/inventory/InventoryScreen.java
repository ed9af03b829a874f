// Stand-in for net.minecraft.client.gui.screens.inventory.InventoryScreen: the player's own inventory screen over their inventory menu.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;

/**
 * Draws only the inventory background texture, while the game's screen also draws the player
 * figure.
 */
public class InventoryScreen extends AbstractContainerScreen<InventoryMenu> {
    private static final ResourceLocation BACKGROUND = new ResourceLocation("minecraft", "textures/gui/container/inventory.png");

    public InventoryScreen(Player player) {
        super(player.f_36095_, Component.m_237115_("container.crafting"));
        this.titleLabelX = 97;
    }

    @Override
    protected void drawBackground(GuiGraphics graphics) {
        graphics.m_280218_(BACKGROUND, leftPos, topPos, 0, 0, imageWidth, imageHeight);
    }
}
