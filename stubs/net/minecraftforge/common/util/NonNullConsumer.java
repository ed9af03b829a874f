// Stand-in for net.minecraftforge.common.util.NonNullConsumer: a Consumer that never receives null.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullConsumer<T> {
    void accept(T t);
}
