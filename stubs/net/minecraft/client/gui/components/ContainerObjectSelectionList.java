// Stand-in for net.minecraft.client.gui.components.ContainerObjectSelectionList: a vertical scrolling list of rows whose entries hold their own widgets; clicks and keys go to the row's widgets.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;

/**
 * Keeps rows in order under a scroll amount clamped to the content. Each row's top is derived from
 * that amount, and only rows overlapping the band between y0 and y1 are drawn. A click goes to the
 * child widget under the pointer, which takes focus and then receives releases, keys and typed
 * characters until another click or focus loss clears it.
 */
public abstract class ContainerObjectSelectionList<E extends ContainerObjectSelectionList.Entry<E>>
        implements Renderable, GuiEventListener, NarratableEntry {
    /** width */
    public int f_93388_;
    private int y0;
    private int y1;
    private final int itemHeight;
    private double scroll;
    private final List<E> entries = new ArrayList<>();
    private GuiEventListener focused;

    public ContainerObjectSelectionList(Minecraft minecraft, int width, int height, int y0, int y1, int itemHeight) {
        this.f_93388_ = width;
        this.y0 = y0;
        this.y1 = y1;
        this.itemHeight = itemHeight;
    }

    /** addEntry: returns the new entry's index. */
    public int m_7085_(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    /** children: the entries in order. */
    public List<E> m_6702_() {
        return entries;
    }

    /** getRowWidth */
    public int m_5759_() {
        return 220;
    }

    /** getScrollbarPosition */
    protected int m_5756_() {
        return f_93388_ / 2 + 124;
    }

    /**
     * Unlike Minecraft's list, this records no background and no scissor, so a row only partly
     * inside the band is drawn unclipped.
     */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int rowWidth = m_5759_();
        int left = rowLeft();
        for (int i = 0; i < entries.size(); i++) {
            int top = rowTop(i);
            int bottom = top + itemHeight;
            if (bottom < y0 || top > y1) {
                continue;
            }
            boolean hovered = entryAt(mouseX, mouseY) == i;
            entries.get(i).m_6311_(graphics, i, top, left, rowWidth, itemHeight - 4, mouseX, mouseY, hovered, partialTick);
        }
        if (maxScroll() > 0) {
            int bar = m_5756_();
            graphics.record("scrollbar", bar, y0, bar + 6, y1, String.valueOf((int) scroll), 0xFF808080);
        }
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        setScroll(scroll - delta * itemHeight / 2.0);
        return true;
    }

    @Override
    public boolean contains(double mouseX, double mouseY) {
        return mouseY >= y0 && mouseY <= y1 && mouseX >= 0 && mouseX <= f_93388_;
    }

    @Override
    public boolean onClick(double mouseX, double mouseY, int button) {
        int index = entryAt(mouseX, mouseY);
        if (index < 0) {
            return false;
        }
        for (GuiEventListener child : entries.get(index).m_6702_()) {
            if (child.contains(mouseX, mouseY)) {
                setFocused(child);
                return child.onClick(mouseX, mouseY, button);
            }
        }
        setFocused(null);
        return false;
    }

    @Override
    public boolean onRelease(double mouseX, double mouseY, int button) {
        return focused != null && focused.onRelease(mouseX, mouseY, button);
    }

    @Override
    public boolean onKey(int key) {
        return focused != null && focused.onKey(key);
    }

    @Override
    public boolean onChar(char c) {
        return focused != null && focused.onChar(c);
    }

    @Override
    public void focus(boolean focus) {
        if (!focus) {
            setFocused(null);
        }
    }

    /** Host: set the scroll amount, clamped to the content. */
    public void setScroll(double value) {
        scroll = Math.max(0, Math.min(maxScroll(), value));
    }

    /** Host: the top y of a row as drawn now. */
    public int rowTop(int index) {
        return y0 + 4 - (int) scroll + index * itemHeight;
    }

    /** Host: the left x of every row. */
    public int rowLeft() {
        return f_93388_ / 2 - m_5759_() / 2 + 2;
    }

    /** Host: the entry index under a point, or -1. */
    public int entryAt(double mouseX, double mouseY) {
        int half = m_5759_() / 2;
        int center = f_93388_ / 2;
        if (mouseX < center - half || mouseX > center + half || mouseY < y0 || mouseY > y1) {
            return -1;
        }
        int offset = (int) Math.floor(mouseY - y0 - 4 + scroll);
        int index = offset / itemHeight;
        return offset >= 0 && index < entries.size() ? index : -1;
    }

    private int maxScroll() {
        return Math.max(0, entries.size() * itemHeight - (y1 - y0 - 4));
    }

    private void setFocused(GuiEventListener next) {
        if (focused != null && focused != next) {
            focused.focus(false);
        }
        focused = next;
        if (next != null) {
            next.focus(true);
        }
    }

    /** A row: draws itself and lists the widgets it holds. */
    public abstract static class Entry<E extends Entry<E>> implements GuiEventListener {
        /** children: the widgets in this row that take input. */
        public abstract List<? extends GuiEventListener> m_6702_();

        /** narratables */
        public abstract List<? extends NarratableEntry> m_142437_();

        /** render: index, top, left, width, height, mouse position, hovered, partial tick. */
        public abstract void m_6311_(GuiGraphics graphics, int index, int top, int left, int width, int height,
                                     int mouseX, int mouseY, boolean hovered, float partialTick);
    }
}
