// Stand-in for net.minecraft.client.model.PlayerModel: the player model's parts the mod attaches to (body).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends EntityModel<T> {
    /** body */
    public final ModelPart f_102810_ = new ModelPart();
}
