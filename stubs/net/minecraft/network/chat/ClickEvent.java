// Stand-in for net.minecraft.network.chat.ClickEvent: what clicking a chat component does (action plus value), kept as data.
package net.minecraft.network.chat;

import java.util.Objects;

public class ClickEvent {
    private final Action action;
    private final String value;

    public ClickEvent(Action action, String value) {
        this.action = Objects.requireNonNull(action);
        this.value = Objects.requireNonNull(value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ClickEvent c && c.action == action && c.value.equals(value);
    }

    @Override
    public int hashCode() { return Objects.hash(action, value); }

    @Override
    public String toString() { return action + " " + value; }

    /**
     * Only OPEN_FILE exists here; the game has more actions.
     */
    public enum Action {
        OPEN_FILE
    }
}
