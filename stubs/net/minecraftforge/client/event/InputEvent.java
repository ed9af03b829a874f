// Stand-in for net.minecraftforge.client.event.InputEvent: raw input events posted on the Forge bus before the game handles them.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
    /** A mouse button press (action 1) or release (action 0). */
    public abstract static class MouseButton extends InputEvent {
        private final int button;

        protected MouseButton(int button, int action, int modifiers) {
            this.button = button;
        }

        public int getButton() {
            return button;
        }

        /** Before the game or screen sees the button; cancelling stops it. */
        @Cancelable
        public static class Pre extends MouseButton {
            public Pre(int button, int action, int modifiers) {
                super(button, action, modifiers);
            }
        }

        /** After the game handled the button. */
        public static class Post extends MouseButton {
            public Post(int button, int action, int modifiers) {
                super(button, action, modifiers);
            }
        }
    }
}
