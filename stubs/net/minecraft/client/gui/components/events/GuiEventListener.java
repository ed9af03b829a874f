// Stand-in for net.minecraft.client.gui.components.events.GuiEventListener: something on a screen that takes mouse and key input; plain host hooks plus mouseScrolled.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    /** mouseScrolled; false when not handled. */
    default boolean m_6050_(double mouseX, double mouseY, double delta) {
        return false;
    }

    /** Host: whether the point (GUI pixels) is over this listener. */
    default boolean contains(double mouseX, double mouseY) {
        return false;
    }

    /** Host: a mouse button went down over this listener. */
    default boolean onClick(double mouseX, double mouseY, int button) {
        return false;
    }

    /** Host: a mouse button went up. */
    default boolean onRelease(double mouseX, double mouseY, int button) {
        return false;
    }

    /** Host: a key (GLFW code) was pressed while this listener has focus. */
    default boolean onKey(int key) {
        return false;
    }

    /** Host: a character was typed while this listener has focus. */
    default boolean onChar(char c) {
        return false;
    }

    /** Host: focus given or taken. */
    default void focus(boolean focused) {
    }
}
