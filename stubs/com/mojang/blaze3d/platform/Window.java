// Stand-in for com.mojang.blaze3d.platform.Window: a fixed window size in pixels (854x480) and GUI scale (2).
package com.mojang.blaze3d.platform;

public final class Window {
    /**
     * Fixed size; the real window follows resizes.
     */
    private int width = 854;
    private int height = 480;
    private int guiScale = 2;

    /** Window width in pixels. */
    public int m_85443_() {
        return width;
    }

    /** Window height in pixels. */
    public int m_85444_() {
        return height;
    }

    /** GUI-scaled width. */
    public int m_85445_() {
        return (int) Math.ceil(width / (double) guiScale);
    }

    /** GUI-scaled height. */
    public int m_85446_() {
        return (int) Math.ceil(height / (double) guiScale);
    }
}
