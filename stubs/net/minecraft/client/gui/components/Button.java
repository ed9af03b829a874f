// Stand-in for net.minecraft.client.gui.components.Button: a labelled button built with Button.builder; press() runs its action.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/**
 * Runs its press action on a left click inside its bounds while active and visible; unlike
 * Minecraft's button, a click here plays no sound.
 */
public class Button extends AbstractWidget {
    /** What a press does. */
    @FunctionalInterface
    public interface OnPress {
        void onPress(Button button);
    }

    private final OnPress onPress;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    /** builder */
    public static Builder m_253074_(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    /** Host: press the button as a click would. */
    public void press() {
        if (active && visible) {
            onPress.onPress(this);
        }
    }

    @Override
    public boolean onClick(double mouseX, double mouseY, int button) {
        if (button == 0 && active && contains(mouseX, mouseY)) {
            press();
            return true;
        }
        return false;
    }

    @Override
    protected String kind() {
        return "button";
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /** bounds */
        public Builder m_252987_(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        /** build */
        public Button m_253136_() {
            return new Button(x, y, width, height, message, onPress);
        }
    }
}
