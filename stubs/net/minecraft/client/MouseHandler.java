// Stand-in for net.minecraft.client.MouseHandler: the cursor position in window pixels, set by a run.
package net.minecraft.client;

public class MouseHandler {
    private double x;
    private double y;

    /** xpos in window pixels. */
    public double m_91589_() {
        return x;
    }

    /** ypos in window pixels. */
    public double m_91594_() {
        return y;
    }

    /** Host: move the cursor (window pixels). */
    public void setPos(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
