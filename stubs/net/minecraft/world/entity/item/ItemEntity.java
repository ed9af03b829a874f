// Stand-in for net.minecraft.world.entity.item.ItemEntity: an item stack lying in the world, with a pickup delay and despawn age.
package net.minecraft.world.entity.item;

import java.util.UUID;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    /** Ticks an item lies in the world before it despawns. */
    public static final int LIFETIME = 6000;

    private ItemStack item;
    private int pickupDelay;
    private int age;

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        super(level, UUID.randomUUID());
        setPos(x, y, z);
        this.item = stack;
    }

    /** getItem: the stack itself (not a copy). */
    public ItemStack m_32055_() { return item; }

    /** setItem */
    public void m_32045_(ItemStack stack) { this.item = stack; }

    // ---- host ----

    public int getPickupDelay() { return pickupDelay; }

    /** Host: the delay of an item thrown by a player (40 ticks). */
    public void setThrownPickupDelay() { this.pickupDelay = 40; }

    @Override
    public void tick() {
        super.tick();
        if (item.m_41619_()) {
            m_146870_();
            return;
        }
        if (pickupDelay > 0 && pickupDelay != 32767) pickupDelay--;
        // The game stops counting age while it is -32768; here every tick counts toward despawn.
        if (++age >= LIFETIME) m_146870_();
    }
}
