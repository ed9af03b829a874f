// Stand-in for net.minecraft.client.renderer.texture.OverlayTexture: the packed overlay coordinates passed to renderers.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    /** NO_OVERLAY: u 0, v 10 packed as u | v << 16. */
    public static final int f_118083_ = 10 << 16;

    private OverlayTexture() {
    }
}
