// Stand-in for net.minecraftforge.common.capabilities.CapabilityProvider: base of capability holders; gathers providers via AttachCapabilitiesEvent, serves, invalidates/revives and saves them.
package net.minecraftforge.common.capabilities;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class CapabilityProvider<B> implements ICapabilityProvider {
    private final Class<B> baseClass;
    private Map<ResourceLocation, ICapabilityProvider> providers = Collections.emptyMap();
    private boolean valid = true;

    protected CapabilityProvider(Class<B> baseClass) {
        this.baseClass = baseClass;
    }

    /** Posts AttachCapabilitiesEvent<B> on MinecraftForge.EVENT_BUS with this object and keeps what was attached. */
    @SuppressWarnings("unchecked")
    protected final void gatherCapabilities() {
        AttachCapabilitiesEvent<B> event = new AttachCapabilitiesEvent<>(baseClass, (B) this);
        MinecraftForge.EVENT_BUS.post(event);
        this.providers = new LinkedHashMap<>(event.getCapabilities());
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        if (!valid) return LazyOptional.empty();
        for (ICapabilityProvider p : providers.values()) {
            LazyOptional<T> r = p.getCapability(cap, side);
            if (r != null && r.isPresent()) return r;
        }
        return LazyOptional.empty();
    }

    /** After this, getCapability returns empty until reviveCaps (e.g. a dead or removed entity). */
    public void invalidateCaps() {
        valid = false;
    }

    public void reviveCaps() {
        valid = true;
    }

    /** One entry per serializable provider, keyed by its attach id ("ns:path"); empty tag if none. */
    protected CompoundTag serializeCaps() {
        CompoundTag tag = new CompoundTag();
        for (Map.Entry<ResourceLocation, ICapabilityProvider> e : providers.entrySet()) {
            if (e.getValue() instanceof INBTSerializable<?> s) {
                Tag t = s.serializeNBT();
                if (t != null) tag.m_128365_(e.getKey().toString(), t);
            }
        }
        return tag;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void deserializeCaps(CompoundTag tag) {
        if (tag == null) return;
        for (Map.Entry<ResourceLocation, ICapabilityProvider> e : providers.entrySet()) {
            if (e.getValue() instanceof INBTSerializable s) {
                Tag t = tag.get(e.getKey().toString());
                if (t != null) s.deserializeNBT(t);
            }
        }
    }
}
