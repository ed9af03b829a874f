// Stand-in for net.minecraft.client.gui.components.EditBox: a one-line text field with a filter; typed characters and backspace() edit it as keys would.
package net.minecraft.client.gui.components;

import java.util.Objects;
import java.util.function.Predicate;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private Predicate<String> filter = Objects::nonNull;
    private int maxLength = 32;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    /** setValue: kept only if the filter accepts it. */
    public void m_94144_(String text) {
        if (filter.test(text)) {
            value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        }
    }

    /** setFilter */
    public void m_94153_(Predicate<String> filter) {
        this.filter = filter;
    }

    /** getValue */
    public String m_94155_() {
        return value;
    }

    /** Host: delete the last character, if the filter accepts the result. */
    public void backspace() {
        if (!value.isEmpty()) {
            String next = value.substring(0, value.length() - 1);
            if (filter.test(next)) {
                value = next;
            }
        }
    }

    @Override
    public boolean onChar(char c) {
        if (c < 32 || c == 127 || c == '\u00a7') {
            return false;
        }
        // Typed text always goes on the end. Minecraft's EditBox inserts at the cursor, which this
        // stub lacks.
        String next = value + c;
        if (next.length() <= maxLength && filter.test(next)) {
            value = next;
        }
        return true;
    }

    @Override
    public boolean onKey(int key) {
        if (key == InputConstants.KEY_BACKSPACE) {
            backspace();
            return true;
        }
        return false;
    }

    @Override
    public boolean onClick(double mouseX, double mouseY, int button) {
        return contains(mouseX, mouseY);
    }

    @Override
    protected String kind() {
        return "edit_box";
    }

    @Override
    protected String label() {
        return value;
    }
}
