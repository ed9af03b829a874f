// Stand-in for net.minecraftforge.client.event.RegisterGuiOverlaysEvent: mod-bus event collecting HUD overlays into the client's ForgeGui.
package net.minecraftforge.client.event;

import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public class RegisterGuiOverlaysEvent extends Event {
    private final ForgeGui gui;

    /** Host: overlays go into this gui. */
    public RegisterGuiOverlaysEvent(ForgeGui gui) {
        this.gui = gui;
    }

    /** Registers an overlay drawn above every other. */
    public void registerAboveAll(String id, IGuiOverlay overlay) {
        // The id is ignored here; Forge registers overlays under it.
        gui.add(overlay);
    }
}
