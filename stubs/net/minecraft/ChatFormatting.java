// Stand-in for net.minecraft.ChatFormatting: the chat colours the mod uses (with RGB) and the text formats.
package net.minecraft;

import javax.annotation.Nullable;

public enum ChatFormatting {
    GOLD(0xFFAA00),
    GRAY(0xAAAAAA),
    DARK_GRAY(0x555555),
    AQUA(0x55FFFF),
    RED(0xFF5555),
    YELLOW(0xFFFF55),
    OBFUSCATED(-1),
    BOLD(-1),
    STRIKETHROUGH(-1),
    UNDERLINE(-1),
    ITALIC(-1),
    RESET(-1);

    private final int color;

    ChatFormatting(int color) {
        this.color = color;
    }

    public boolean isColor() { return color >= 0; }

    /** RGB colour, or null for formats. */
    @Nullable
    public Integer getColor() { return color >= 0 ? color : null; }
}
