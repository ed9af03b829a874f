// Stand-in for net.minecraft.network.chat.HoverEvent: what hovering a chat component shows (only text is used here), kept as data.
package net.minecraft.network.chat;

import java.util.Objects;

public class HoverEvent {
    private final Action<?> action;
    private final Object value;

    public <T> HoverEvent(Action<T> action, T value) {
        this.action = Objects.requireNonNull(action);
        this.value = Objects.requireNonNull(value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof HoverEvent h && h.action == action && h.value.equals(value);
    }

    @Override
    public int hashCode() { return Objects.hash(action, value); }

    /**
     * The game also has SHOW_ITEM and SHOW_ENTITY actions.
     */
    public static final class Action<T> {
        /** SHOW_TEXT: shows a component. */
        public static final Action<Component> f_130831_ = new Action<>();

        private Action() { }
    }
}
