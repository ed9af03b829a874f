// Stand-in for net.minecraft.core.Registry: type marker for registry keys (ResourceKey<Registry<T>>); entries live in IForgeRegistry here.
package net.minecraft.core;

public interface Registry<T> {
}
