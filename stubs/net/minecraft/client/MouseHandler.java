// Stand-in for net.minecraft.client.MouseHandler: the cursor position in window pixels, set by a run, and whether the game has grabbed the cursor.
package net.minecraft.client;

public class MouseHandler {
    private double x;
    private double y;
    private boolean mouseGrabbed;

    /** xpos in window pixels (while grabbed, the hidden cursor's unbounded position). */
    public double m_91589_() {
        return x;
    }

    /** ypos in window pixels. */
    public double m_91594_() {
        return y;
    }

    /** isMouseGrabbed */
    public boolean m_91600_() {
        return mouseGrabbed;
    }

    /** Host: move the cursor (window pixels). */
    public void setPos(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Host: grab (only while the window is active) or release the cursor, as the game does when
     * the screen closes or opens; a change puts the cursor at the window centre.
     */
    void grab(boolean grab, boolean windowActive, int width, int height) {
        if (grab == mouseGrabbed || (grab && !windowActive)) return;
        mouseGrabbed = grab;
        setPos(width / 2.0, height / 2.0);
    }
}
