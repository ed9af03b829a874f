// Stand-in for net.minecraft.world.entity.Entity: id, UUID, level, position, tick count, walk distance, removal and capabilities saved under "ForgeCaps".
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.CapabilityProvider;

public abstract class Entity extends CapabilityProvider<Entity> {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    /** tickCount: ticks this entity has lived. */
    public int f_19797_;
    /** walkDist: distance walked, grows as the entity moves horizontally. */
    public float f_19787_;

    private int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid;
    private Level level;
    private double x, y, z;
    private boolean removed;

    protected Entity(Level level, UUID uuid) {
        super(Entity.class);
        this.level = level;
        this.uuid = uuid;
        gatherCapabilities();
    }

    /** level */
    public Level m_9236_() { return level; }

    /** getUUID */
    public UUID m_20148_() { return uuid; }

    /** getId: the network id of this entity. */
    public int m_19879_() { return id; }

    /** getX */
    public double m_20185_() { return x; }

    /** getY */
    public double m_20186_() { return y; }

    /** getZ */
    public double m_20189_() { return z; }

    /** getName */
    public Component m_7755_() { return Component.m_237113_(getClass().getSimpleName()); }

    /** isSpectator: only players can be spectators. */
    public boolean m_5833_() { return false; }

    /** discard: removes the entity from the world. */
    public void m_146870_() { remove(); }

    /** damageSources: the world's set of damage sources. */
    public DamageSources m_269291_() { return DamageSources.INSTANCE; }

    // ---- host ----

    /** Host: one game tick. */
    public void tick() {
        f_19797_++;
    }

    /** Host: marks the entity removed and invalidates its capabilities, as removal from the world does. */
    public void remove() {
        if (!removed) {
            removed = true;
            invalidateCaps();
        }
    }

    public boolean isRemoved() { return removed; }

    public void setId(int id) { this.id = id; }

    public void setLevel(Level level) { this.level = level; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Host: moves by an offset; horizontal movement adds to walkDist (0.6 per block, as walking does). */
    public void move(double dx, double dy, double dz) {
        setPos(x + dx, y + dy, z + dz);
        f_19787_ += (float) Math.sqrt(dx * dx + dz * dz) * 0.6F;
    }

    /** Host: writes the entity's capabilities under "ForgeCaps", the only part of it saved here. */
    public CompoundTag save(CompoundTag tag) {
        CompoundTag caps = serializeCaps();
        if (caps != null) {
            tag.m_128365_("ForgeCaps", caps);
        }
        return tag;
    }

    /** Host: reads the capabilities {@link #save} wrote. */
    public void load(CompoundTag tag) {
        if (tag.m_128425_("ForgeCaps", 10)) {
            deserializeCaps(tag.m_128469_("ForgeCaps"));
        }
    }
}
