// Stand-in for net.minecraftforge.common.util.NonNullFunction: a Function over non-null values (feeds LazyOptional.map).
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullFunction<T, R> {
    R apply(T t);
}
