// Stand-in for net.minecraft.client.model.geom.ModelPart: a model part that sits at the origin unturned, so translateAndRotate leaves the pose as it is.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;

public class ModelPart {
    /** translateAndRotate: a part at the origin, unturned, moves the pose nowhere. */
    public void m_104299_(PoseStack pose) {
    }
}
