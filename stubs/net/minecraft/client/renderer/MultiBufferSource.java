// Stand-in for net.minecraft.client.renderer.MultiBufferSource: where geometry would go; nothing is buffered here, the ItemRenderer records instead.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
    /** Host: a buffer source that keeps nothing. */
    static MultiBufferSource none() {
        return new MultiBufferSource() {
        };
    }
}
