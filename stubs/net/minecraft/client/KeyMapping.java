// Stand-in for net.minecraft.client.KeyMapping: a named key binding counting presses until consumed.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private int key;
    private int clickCount;

    /**
     * The category is dropped here; Minecraft keeps it on the mapping.
     */
    public KeyMapping(String name, int keyCode, String category) {
        this.name = name;
        this.key = keyCode;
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
    }
}
