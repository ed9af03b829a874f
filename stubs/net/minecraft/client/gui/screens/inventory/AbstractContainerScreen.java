// Stand-in for net.minecraft.client.gui.screens.inventory.AbstractContainerScreen: a screen over a menu, centred image, slots drawn with their items; posts ContainerScreenEvent.Render.Background; slot clicks are recorded only.
package net.minecraft.client.gui.screens.inventory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.ContainerScreenEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Centres the menu image on the screen and draws its slots, items, hover highlight, title and
 * tooltip, with clicks going first to the widgets and then to the slots.
 */
public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int titleLabelX = 8;
    protected int titleLabelY = 6;
    protected int leftPos;
    protected int topPos;
    private final List<Integer> clickedSlots = new ArrayList<>();

    protected AbstractContainerScreen(T menu, Component title) {
        super(title);
        this.menu = menu;
    }

    @Override
    protected void m_7856_() {
        leftPos = (f_96543_ - imageWidth) / 2;
        topPos = (f_96544_ - imageHeight) / 2;
    }

    /** Forge getGuiLeft */
    public int getGuiLeft() {
        return leftPos;
    }

    /** Forge getGuiTop */
    public int getGuiTop() {
        return topPos;
    }

    /** getMenu */
    public T m_6262_() {
        return menu;
    }

    /** Host: the background image of this screen. */
    protected abstract void drawBackground(GuiGraphics graphics);

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        drawBackground(graphics);
        MinecraftForge.EVENT_BUS.post(new ContainerScreenEvent.Render.Background(this, graphics));
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        for (Slot slot : menu.f_38839_) {
            ItemStack stack = slot.getItem();
            if (!stack.m_41619_()) {
                graphics.m_280480_(stack, leftPos + slot.f_40220_, topPos + slot.f_40221_);
                graphics.m_280370_(f_96547_, stack, leftPos + slot.f_40220_, topPos + slot.f_40221_);
            }
        }
        Slot hovered = slotAt(mouseX, mouseY);
        if (hovered != null) {
            graphics.m_280509_(leftPos + hovered.f_40220_, topPos + hovered.f_40221_,
                    leftPos + hovered.f_40220_ + 16, topPos + hovered.f_40221_ + 16, 0x80FFFFFF);
        }
        graphics.m_280614_(f_96547_, f_96539_, leftPos + titleLabelX, topPos + titleLabelY, 0x404040, false);
        if (hovered != null && !hovered.getItem().m_41619_()) {
            graphics.m_280153_(f_96547_, hovered.getItem(), mouseX, mouseY);
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public boolean onClick(double mouseX, double mouseY, int button) {
        if (super.onClick(mouseX, mouseY, button)) {
            return true;
        }
        Slot slot = slotAt(mouseX, mouseY);
        if (slot != null) {
            // In this stub a slot click is only recorded, while the game sends it to the menu
            // through the player's game mode.
            clickedSlots.add(slot.index);
            return true;
        }
        return false;
    }

    /** Host: the slot under a GUI-scaled point, or null (a slot covers its 16x16 item area plus a 1 px rim). */
    @Nullable
    public Slot slotAt(double mouseX, double mouseY) {
        for (Slot slot : menu.f_38839_) {
            double x = mouseX - leftPos;
            double y = mouseY - topPos;
            if (x >= slot.f_40220_ - 1 && x < slot.f_40220_ + 17 && y >= slot.f_40221_ - 1 && y < slot.f_40221_ + 17) {
                return slot;
            }
        }
        return null;
    }

    /** Host: menu indices of the slots clicks reached, in order. */
    public List<Integer> clickedSlots() {
        return Collections.unmodifiableList(clickedSlots);
    }
}
