// Stand-in for net.minecraftforge.registries.IForgeRegistry: id <-> value registry (items, creative tabs).
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    /** The id of a registered value, or null. */
    @Nullable
    ResourceLocation getKey(V value);

    /** The value for an id; for a defaulted registry (items) an unknown id gives the default (air). */
    @Nullable
    V getValue(ResourceLocation key);

    Collection<V> getValues();

    Set<ResourceLocation> getKeys();

    /** Host: this registry's key. */
    ResourceKey<Registry<V>> getRegistryKey();

    /** Host: adds an entry (what the game/RegisterEvent does). Re-registering the same pair is ignored. */
    void register(ResourceLocation id, V value);
}
