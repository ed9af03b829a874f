// Stand-in for net.minecraft.client.renderer.entity.ItemRenderer: records the id of each item rendered in the world; no pixels.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
    /** One recorded item render: the item's id. */
    public record Render(String item) {
    }

    private final List<Render> renders = new ArrayList<>();

    /** renderStatic: stack, display context, light, overlay, pose, buffers, level, seed. */
    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack pose,
                          MultiBufferSource buffers, @Nullable Level level, int seed) {
        if (stack == null || stack.m_41619_()) {
            return;
        }
        renders.add(new Render(GuiGraphics.itemId(stack)));
    }

    /** Host: every item rendered so far. */
    public List<Render> renders() {
        return Collections.unmodifiableList(renders);
    }
}
