// Stand-in for net.minecraftforge.client.event.RegisterGuiOverlaysEvent: mod-bus event collecting HUD overlays into the client's ForgeGui.
package net.minecraftforge.client.event;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoadingContext;

public class RegisterGuiOverlaysEvent extends Event {
    private final ForgeGui gui;

    /** Host: overlays go into this gui. */
    public RegisterGuiOverlaysEvent(ForgeGui gui) {
        this.gui = gui;
    }

    /** Registers an overlay drawn above every other, under the active mod's namespace. */
    public void registerAboveAll(String id, IGuiOverlay overlay) {
        String ns = ModLoadingContext.get().activeModId();
        gui.add(new ResourceLocation(ns == null ? "minecraft" : ns, id), overlay);
    }
}
