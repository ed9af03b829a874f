// Stand-in for net.minecraft.client.gui.Font: text width from a fixed per-character advance table; drawing goes through GuiGraphics.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    /** lineHeight */
    public final int f_92710_ = 9;

    /** width of a plain string in GUI pixels. */
    public int m_92895_(String text) {
        if (text == null) {
            return 0;
        }
        int w = 0;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            i += Character.charCount(cp);
            if (cp == '\u00a7' && i < text.length()) { // formatting code: no width
                i += Character.charCount(text.codePointAt(i));
                continue;
            }
            w += advance(cp);
        }
        return w;
    }

    /** width of a component's text. */
    public int m_92852_(Component text) {
        return m_92895_(text == null ? "" : text.getString());
    }

    /** Glyph advance: most glyphs 6 px, narrow ones less (a simple table, not the real font). */
    private static int advance(int cp) {
        switch (cp) {
            case 'i': case '!': case '.': case ',': case ':': case ';': case '|': case '\'':
                return 2;
            case 'l': case '`':
                return 3;
            case ' ': case 'I': case 't': case '[': case ']':
                return 4;
            case 'f': case 'k': case '"': case '(': case ')': case '<': case '>': case '*': case '{': case '}':
                return 5;
            case '@': case '~':
                return 7;
            default:
                return cp > 0x2000 ? 9 : 6;
        }
    }
}
