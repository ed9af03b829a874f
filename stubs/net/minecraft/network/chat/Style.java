// Stand-in for net.minecraft.network.chat.Style: immutable colour, text formats, click and hover events of a component.
package net.minecraft.network.chat;

import java.util.Objects;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;

/**
 * This stub keeps no insertion text or font, which the game's Style also carries. Equality and
 * hashing here cover only the colour, the five formats and the two events.
 */
public final class Style {
    public static final Style EMPTY = new Style(null, false, false, false, false, false, null, null);

    @Nullable private final Integer color;
    private final boolean bold, italic, underlined, strikethrough, obfuscated;
    @Nullable private final ClickEvent clickEvent;
    @Nullable private final HoverEvent hoverEvent;

    private Style(@Nullable Integer color, boolean bold, boolean italic, boolean underlined, boolean strikethrough,
                  boolean obfuscated, @Nullable ClickEvent clickEvent, @Nullable HoverEvent hoverEvent) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.obfuscated = obfuscated;
        this.clickEvent = clickEvent;
        this.hoverEvent = hoverEvent;
    }

    /** withClickEvent. */
    public Style m_131142_(@Nullable ClickEvent event) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, event, hoverEvent);
    }

    /** withHoverEvent. */
    public Style m_131144_(@Nullable HoverEvent event) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, event);
    }

    /** Host: what a click on the text does, if anything. */
    @Nullable
    public ClickEvent getClickEvent() {
        return clickEvent;
    }

    /** Host: a colour replaces the colour, a format switches it on, RESET clears everything. */
    public Style applyFormat(ChatFormatting f) {
        if (f == ChatFormatting.RESET) return EMPTY;
        Integer c = f.isColor() ? f.getColor() : color;
        return new Style(c,
                bold || f == ChatFormatting.BOLD,
                italic || f == ChatFormatting.ITALIC,
                underlined || f == ChatFormatting.UNDERLINE,
                strikethrough || f == ChatFormatting.STRIKETHROUGH,
                obfuscated || f == ChatFormatting.OBFUSCATED,
                clickEvent, hoverEvent);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Style s && Objects.equals(s.color, color) && s.bold == bold && s.italic == italic
                && s.underlined == underlined && s.strikethrough == strikethrough && s.obfuscated == obfuscated
                && Objects.equals(s.clickEvent, clickEvent) && Objects.equals(s.hoverEvent, hoverEvent);
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent);
    }
}
