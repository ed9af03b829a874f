// Stand-in for net.minecraft.client.model.geom.ModelPart: a model part's pivot (in 1/16 block) and rotation, applied to a pose.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Quaternionf;

public class ModelPart {
    /** Host: pivot in model pixels and rotation in radians; a run may move them. */
    public float x;
    public float y;
    public float z;
    public float xRot;
    public float yRot;
    public float zRot;

    /** translateAndRotate: move the pose to this part's pivot and turn it by the part's rotation. */
    public void m_104299_(PoseStack pose) {
        pose.m_252880_(x / 16.0F, y / 16.0F, z / 16.0F);
        if (xRot != 0 || yRot != 0 || zRot != 0) {
            pose.m_252781_(new Quaternionf().rotationZYX(zRot, yRot, xRot));
        }
    }
}
