// Stand-in for net.minecraftforge.common.util.NonNullSupplier: a Supplier that never returns null (feeds LazyOptional.of).
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullSupplier<T> {
    T get();
}
