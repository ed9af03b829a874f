// Stand-in for net.minecraft.client.gui.components.AbstractWidget: a positioned widget with a message, drawn as one recorded rectangle.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

/**
 * Holds a widget's position, size and message and, unlike Minecraft's widget, draws it only as one
 * recorded rectangle, tinted while the mouse lies inside it.
 */
public abstract class AbstractWidget implements Renderable, GuiEventListener, NarratableEntry {
    private int x;
    private int y;
    protected int width;
    protected int height;
    private Component message;
    public boolean active = true;
    public boolean visible = true;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    /** setX */
    public void m_252865_(int x) {
        this.x = x;
    }

    /** setY */
    public void m_253211_(int y) {
        this.y = y;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (!visible) {
            return;
        }
        boolean hovered = contains(mouseX, mouseY);
        graphics.record(kind(), x, y, x + width, y + height, label(), hovered ? 0xFFFFFFA0 : 0xFFFFFFFF);
    }

    /** Host: the recorded draw kind. */
    protected String kind() {
        return "widget";
    }

    /** Host: the text shown on the widget. */
    protected String label() {
        return message == null ? "" : message.getString();
    }

    @Override
    public boolean contains(double mouseX, double mouseY) {
        return visible && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }
}
