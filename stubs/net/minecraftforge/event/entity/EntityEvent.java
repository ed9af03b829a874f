// Stand-in for net.minecraftforge.event.entity.EntityEvent: base of events about an entity.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

public class EntityEvent extends Event {
    /**
     * The entity is dropped here. Forge's EntityEvent keeps it for getEntity().
     */
    public EntityEvent(Entity entity) {
    }
}
