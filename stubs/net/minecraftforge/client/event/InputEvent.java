// Stand-in for net.minecraftforge.client.event.InputEvent: raw input events posted on the Forge bus before the game handles them.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
    /** A mouse button press or release. */
    public abstract static class MouseButton extends InputEvent {
        private final int button;

        /**
         * Only the button here; Forge's event also carries action and modifiers.
         */
        protected MouseButton(int button) {
            this.button = button;
        }

        public int getButton() {
            return button;
        }

        /** Before the game or screen sees the button; cancelling stops it. */
        @Cancelable
        public static class Pre extends MouseButton {
            public Pre(int button) {
                super(button);
            }
        }
    }
}
