// Stand-in for net.minecraftforge.registries.RegistryObject: a handle to a deferred entry, filled in when its RegisterEvent runs.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private volatile T value;

    RegistryObject(ResourceLocation id) {
        this.id = id;
    }

    /** The registered value; throws before registration, as in the game. */
    @Override
    public T get() {
        T v = value;
        if (v == null) throw new NullPointerException("Registry Object not present: " + id);
        return v;
    }

    /** Host: the entry's id. */
    public ResourceLocation getId() {
        return id;
    }

    @SuppressWarnings("unchecked")
    void updateReference(Object registered) {
        // Stores the given object; Forge instead looks the id up.
        this.value = (T) registered;
    }
}
