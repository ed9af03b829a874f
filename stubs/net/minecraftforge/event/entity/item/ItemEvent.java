// Stand-in for net.minecraftforge.event.entity.item.ItemEvent: base of events about an item entity.
package net.minecraftforge.event.entity.item;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraftforge.event.entity.EntityEvent;

public class ItemEvent extends EntityEvent {
    public ItemEvent(ItemEntity itemEntity) {
        super(itemEntity);
    }
}
