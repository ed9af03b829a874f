// Stand-in for net.minecraft.client.renderer.entity.LivingEntityRenderer: holds a model and its render layers; render() runs every layer in model space.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;

public class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> {
    private final M model;
    private final List<RenderLayer<T, M>> layers = new ArrayList<>();

    public LivingEntityRenderer(M model) {
        this.model = model;
    }

    /** addLayer */
    public boolean m_115326_(RenderLayer<T, M> layer) {
        return layers.add(layer);
    }

    /** Host: the model. */
    public M model() {
        return model;
    }

    /** Host: draw the entity, i.e. run each layer with the pose at the model origin; the pose must come back balanced. */
    public void render(T entity, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        int depth = pose.depth();
        pose.m_85836_();
        float age = entity.f_19797_ + partialTick;
        for (RenderLayer<T, M> layer : layers) {
            // Limb swing and head angles are always 0 here. The real renderer computes them, draws
            // the model first and makes no depth check.
            layer.m_6494_(pose, buffers, light, entity, 0.0F, 0.0F, partialTick, age, 0.0F, 0.0F);
        }
        pose.m_85849_();
        if (pose.depth() != depth) {
            throw new IllegalStateException("Pose stack not balanced after rendering " + entity);
        }
    }
}
