// Stand-in for net.minecraftforge.client.event.ContainerScreenEvent: posted while a container screen draws, after its background.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraftforge.eventbus.api.Event;

public abstract class ContainerScreenEvent extends Event {
    private final AbstractContainerScreen<?> containerScreen;

    protected ContainerScreenEvent(AbstractContainerScreen<?> containerScreen) {
        this.containerScreen = containerScreen;
    }

    public AbstractContainerScreen<?> getContainerScreen() {
        return containerScreen;
    }

    /** A render pass of the container screen. */
    public abstract static class Render extends ContainerScreenEvent {
        private final GuiGraphics guiGraphics;

        /**
         * No mouse position here; Forge's render events also expose getMouseX and getMouseY.
         */
        protected Render(AbstractContainerScreen<?> screen, GuiGraphics guiGraphics) {
            super(screen);
            this.guiGraphics = guiGraphics;
        }

        public GuiGraphics getGuiGraphics() {
            return guiGraphics;
        }

        /** After the background, before the slots and items. */
        public static class Background extends Render {
            public Background(AbstractContainerScreen<?> screen, GuiGraphics guiGraphics) {
                super(screen, guiGraphics);
            }
        }
    }
}
