// Stand-in for com.mojang.blaze3d.platform.InputConstants: key codes; UNKNOWN is the unbound key (-1).
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_ESCAPE = 256;
    public static final int KEY_BACKSPACE = 259;
    public static final int KEY_LSHIFT = 340;
    public static final int KEY_RSHIFT = 344;

    /** The unbound key. */
    public static final Key f_84822_ = new Key(-1);

    private InputConstants() {
    }

    /** A keyboard key by its GLFW code. */
    public static final class Key {
        private final int value;

        public Key(int value) {
            this.value = value;
        }

        public int m_84873_() {
            return value;
        }
    }
}
