// Stand-in for net.minecraft.client.gui.screens.Screen: a GUI screen with title, size, widgets, init on open and close on Escape; input reaches its widgets through the host hooks.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public abstract class Screen implements Renderable, GuiEventListener {
    /** title */
    protected final Component f_96539_;
    /** minecraft (null until opened) */
    @Nullable
    protected Minecraft f_96541_;
    /** font */
    protected Font f_96547_;
    /** width */
    public int f_96543_;
    /** height */
    public int f_96544_;

    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<Renderable> renderables = new ArrayList<>();
    @Nullable
    private GuiEventListener focused;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** init: builds the widgets; called on every open and resize. */
    protected void m_7856_() {
    }

    /** render: draws the widgets added with addRenderableWidget. */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable r : new ArrayList<>(renderables)) {
            r.m_88315_(graphics, mouseX, mouseY, partialTick);
        }
    }

    /** onClose: back to no screen. */
    public void m_7379_() {
        if (f_96541_ != null) {
            f_96541_.m_91152_(null);
        }
    }

    /** addRenderableWidget */
    protected <T extends GuiEventListener & Renderable & NarratableEntry> T m_142416_(T widget) {
        renderables.add(widget);
        children.add(widget);
        return widget;
    }

    /** addWidget: takes input but is drawn by the screen itself. */
    protected <T extends GuiEventListener & NarratableEntry> T m_7787_(T widget) {
        children.add(widget);
        return widget;
    }

    /** renderBackground */
    public void m_280273_(GuiGraphics graphics) {
        graphics.background(f_96543_, f_96544_);
    }

    /** isPauseScreen */
    public boolean m_7043_() {
        return true;
    }

    /** hasShiftDown */
    public static boolean m_96638_() {
        Minecraft mc = Minecraft.m_91087_();
        return mc.isKeyHeld(InputConstants.KEY_LSHIFT) || mc.isKeyHeld(InputConstants.KEY_RSHIFT);
    }

    /** mouseScrolled: goes to the child under the mouse. */
    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Every child under the mouse is tried, but Minecraft tries only the first.
        for (GuiEventListener child : children) {
            if (child.contains(mouseX, mouseY) && child.m_6050_(mouseX, mouseY, delta)) {
                return true;
            }
        }
        return false;
    }

    // ---- host ----

    /** Host: open at this GUI size (what setScreen does): clears widgets, then init. */
    public void open(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        children.clear();
        renderables.clear();
        focused = null;
        m_7856_();
    }

    /** Host: true if Escape closes the screen. */
    public boolean closesOnEscape() {
        return true;
    }

    @Override
    public boolean contains(double mouseX, double mouseY) {
        return true;
    }

    @Override
    public boolean onClick(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : new ArrayList<>(children)) {
            if (child.contains(mouseX, mouseY)) {
                // Focus moves even if the child declines the click. Minecraft focuses only a child
                // that handles it.
                setFocused(child);
                if (child.onClick(mouseX, mouseY, button)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onRelease(double mouseX, double mouseY, int button) {
        // Minecraft sends the release to the child under the mouse, not the focused one.
        return focused != null && focused.onRelease(mouseX, mouseY, button);
    }

    @Override
    public boolean onKey(int key) {
        if (key == InputConstants.KEY_ESCAPE && closesOnEscape()) {
            m_7379_();
            return true;
        }
        return focused != null && focused.onKey(key);
    }

    @Override
    public boolean onChar(char c) {
        return focused != null && focused.onChar(c);
    }

    private void setFocused(@Nullable GuiEventListener next) {
        if (focused != null && focused != next) {
            focused.focus(false);
        }
        focused = next;
        if (next != null) {
            next.focus(true);
        }
    }
}
