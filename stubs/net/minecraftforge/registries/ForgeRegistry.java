// Stand-in for net.minecraftforge.registries.ForgeRegistry: the real IForgeRegistry (insertion-ordered, numeric ids, optional default key).
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> key;
    @Nullable
    private final ResourceLocation defaultKey;
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();
    private final List<V> byIndex = new ArrayList<>();

    public ForgeRegistry(ResourceKey<Registry<V>> key, @Nullable ResourceLocation defaultKey) {
        this.key = key;
        this.defaultKey = defaultKey;
    }

    /**
     * No lock is applied, so entries are accepted at any time, while Forge's registry refuses
     * additions once it is frozen after registration.
     */
    @Override
    public synchronized void register(ResourceLocation id, V value) {
        if (id == null || value == null) throw new IllegalArgumentException("Null id or value for registry " + key.location());
        V old = byId.get(id);
        if (old == value) return;
        if (old != null) throw new IllegalStateException("Duplicate registration of " + id + " in " + key.location());
        ResourceLocation oldId = byValue.get(value);
        if (oldId != null) throw new IllegalStateException("Value registered twice in " + key.location() + ": " + oldId + " and " + id);
        byId.put(id, value);
        byValue.put(value, id);
        byIndex.add(value);
    }

    @Override
    public synchronized ResourceLocation getKey(V value) {
        return byValue.get(value);
    }

    @Override
    public synchronized V getValue(ResourceLocation id) {
        V v = byId.get(id);
        if (v == null && defaultKey != null) v = byId.get(defaultKey);
        return v;
    }

    @Override
    public synchronized Collection<V> getValues() {
        return Collections.unmodifiableList(new ArrayList<>(byIndex));
    }

    @Override
    public synchronized Set<ResourceLocation> getKeys() {
        return Collections.unmodifiableSet(new java.util.LinkedHashSet<>(byId.keySet()));
    }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() {
        return key;
    }
}
