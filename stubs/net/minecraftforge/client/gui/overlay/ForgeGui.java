// Stand-in for net.minecraftforge.client.gui.overlay.ForgeGui: the HUD that draws the registered overlays in order.
package net.minecraftforge.client.gui.overlay;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public class ForgeGui {
    /** A registered overlay with its id. */
    public record Entry(ResourceLocation id, IGuiOverlay overlay) {
    }

    private final Minecraft minecraft;
    private final List<Entry> overlays = new ArrayList<>();

    public ForgeGui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** Host: add an overlay above all those added before. */
    public void add(ResourceLocation id, IGuiOverlay overlay) {
        overlays.add(new Entry(id, overlay));
    }

    /** Host: draw every overlay into the frame. */
    public void render(GuiGraphics graphics, float partialTick) {
        int w = minecraft.m_91268_().m_85445_();
        int h = minecraft.m_91268_().m_85446_();
        for (Entry e : overlays) {
            e.overlay().render(this, graphics, partialTick, w, h);
        }
    }
}
