// Stand-in for net.minecraft.client.model.EntityModel: base of entity models (no geometry here).
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

public abstract class EntityModel<T extends Entity> {
}
