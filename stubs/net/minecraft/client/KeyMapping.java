// Stand-in for net.minecraft.client.KeyMapping: a named key binding counting presses until consumed.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private final String category;
    private int key;
    private int clickCount;
    private boolean down;

    public KeyMapping(String name, int keyCode, String category) {
        this.name = name;
        this.key = keyCode;
        this.category = category;
    }

    /** consumeClick: true once per press not yet consumed. */
    public boolean m_90859_() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public int getKey() {
        return key;
    }

    /** Host: bind to another key code, as the controls screen would. */
    public void setKey(int keyCode) {
        this.key = keyCode;
    }

    /** Host: a press of the bound key while no screen is open. */
    public void press() {
        clickCount++;
        down = true;
    }

    /** Host: the key is let go. */
    public void release() {
        down = false;
    }

    public boolean isDown() {
        return down;
    }

    @Override
    public String toString() {
        return name + "(" + key + ")";
    }
}
