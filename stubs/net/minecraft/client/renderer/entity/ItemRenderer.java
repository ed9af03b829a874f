// Stand-in for net.minecraft.client.renderer.entity.ItemRenderer: records each item rendered in the world (item id, display context, position and scale after the pose); no pixels.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
    /** One recorded item render: where the pose put the item's origin, and the scale along x. */
    public record Render(String item, ItemDisplayContext context, float x, float y, float z, float scale, int light, int overlay) {
    }

    private final List<Render> renders = new ArrayList<>();

    /** renderStatic: stack, display context, light, overlay, pose, buffers, level, seed. */
    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack pose,
                          MultiBufferSource buffers, @Nullable Level level, int seed) {
        if (stack == null || stack.m_41619_()) {
            return;
        }
        Vector3f origin = pose.apply(0, 0, 0);
        Vector3f unitX = pose.apply(1, 0, 0).sub(origin);
        renders.add(new Render(GuiGraphics.itemId(stack), context, origin.x, origin.y, origin.z, unitX.length(), light, overlay));
    }

    /** Host: every item rendered so far. */
    public List<Render> renders() {
        return Collections.unmodifiableList(renders);
    }
}
