// Stand-in for net.minecraft.client.renderer.entity.layers.RenderLayer: an extra pass drawn on an entity after its model, with access to the parent model.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;

public abstract class RenderLayer<T extends LivingEntity, M extends EntityModel<T>> {
    private final LivingEntityRenderer<T, M> parent;

    public RenderLayer(LivingEntityRenderer<T, M> parent) {
        this.parent = parent;
    }

    /** getParentModel */
    public M m_117386_() {
        return parent.model();
    }

    /** render: pose, buffers, light, entity, limb swing, limb swing amount, partial tick, age, head yaw, head pitch. */
    public abstract void m_6494_(PoseStack pose, MultiBufferSource buffers, int light, T entity, float limbSwing,
                                 float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw,
                                 float headPitch);
}
