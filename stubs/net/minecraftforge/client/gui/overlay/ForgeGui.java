// Stand-in for net.minecraftforge.client.gui.overlay.ForgeGui: the HUD that draws the registered overlays in order.
package net.minecraftforge.client.gui.overlay;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

/**
 * Not a Gui subclass here, unlike Forge's ForgeGui, which extends Gui.
 */
public class ForgeGui {
    private final Minecraft minecraft;
    private final List<IGuiOverlay> overlays = new ArrayList<>();

    public ForgeGui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** Host: add an overlay above all those added before. */
    public void add(IGuiOverlay overlay) {
        overlays.add(overlay);
    }

    /** Host: draw every overlay into the frame. */
    public void render(GuiGraphics graphics, float partialTick) {
        int w = minecraft.m_91268_().m_85445_();
        int h = minecraft.m_91268_().m_85446_();
        for (IGuiOverlay overlay : overlays) {
            overlay.render(this, graphics, partialTick, w, h);
        }
    }
}
