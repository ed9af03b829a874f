// Stand-in for net.minecraft.client.gui.components.CycleButton: a button stepping through a fixed list of values; cycle() (or a click) moves to the next.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractWidget {
    /** Called after the value changes. */
    @FunctionalInterface
    public interface OnValueChange<T> {
        void onValueChange(CycleButton<T> button, T value);
    }

    private final List<T> values;
    private final Function<T, Component> stringifier;
    private final boolean onlyValue;
    private final OnValueChange<T> onChange;
    private int index;

    private CycleButton(int x, int y, int width, int height, Component name, List<T> values, int index,
                        Function<T, Component> stringifier, boolean onlyValue, OnValueChange<T> onChange) {
        super(x, y, width, height, name);
        this.values = values;
        this.index = index;
        this.stringifier = stringifier;
        this.onlyValue = onlyValue;
        this.onChange = onChange;
    }

    /** booleanBuilder: true shows the first text, false the second; values are true then false. */
    public static Builder<Boolean> m_168896_(Component onText, Component offText) {
        Builder<Boolean> b = new Builder<>(v -> v ? onText : offText);
        b.values = new ArrayList<>(List.of(Boolean.TRUE, Boolean.FALSE));
        return b;
    }

    /** builder: values named by the given function; m_168961_ gives the values. */
    public static <T> Builder<T> m_168894_(Function<T, Component> namer) {
        return new Builder<>(namer);
    }

    /** getValue */
    public T m_168883_() {
        return values.get(index);
    }

    /** Host: step to the next value (wrapping), as a click does. */
    public void cycle() {
        index = (index + 1) % values.size();
        onChange.onValueChange(this, m_168883_());
    }

    /**
     * A click here always steps forward. Minecraft's CycleButton steps back on shift-click and
     * also cycles on mouse scroll, which this stub lacks.
     */
    @Override
    public boolean onClick(double mouseX, double mouseY, int button) {
        if (button == 0 && active && contains(mouseX, mouseY)) {
            cycle();
            return true;
        }
        return false;
    }

    @Override
    protected String kind() {
        return "cycle_button";
    }

    @Override
    protected String label() {
        String value = stringifier.apply(m_168883_()).getString();
        return onlyValue ? value : super.label() + ": " + value;
    }

    public static class Builder<T> {
        private final Function<T, Component> stringifier;
        private List<T> values = new ArrayList<>();
        private T initial;
        private boolean onlyValue;

        Builder(Function<T, Component> stringifier) {
            this.stringifier = stringifier;
        }

        /** withValues: the values in order. */
        @SafeVarargs
        public final Builder<T> m_168961_(T... values) {
            this.values = new ArrayList<>(Arrays.asList(values));
            return this;
        }

        /** withInitialValue */
        public Builder<T> m_168948_(T value) {
            this.initial = value;
            return this;
        }

        /** displayOnlyValue: the caption is hidden, only the value text shows. */
        public Builder<T> m_168929_() {
            this.onlyValue = true;
            return this;
        }

        /** create */
        public CycleButton<T> m_168936_(int x, int y, int width, int height, Component name, OnValueChange<T> onChange) {
            if (values.isEmpty()) {
                throw new IllegalArgumentException("No values for cycle button");
            }
            int index = initial == null ? 0 : values.indexOf(initial);
            if (index < 0) {
                index = 0;
            }
            return new CycleButton<>(x, y, width, height, name, values, index, stringifier, onlyValue, onChange);
        }
    }
}
