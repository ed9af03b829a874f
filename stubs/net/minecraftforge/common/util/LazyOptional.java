// Stand-in for net.minecraftforge.common.util.LazyOptional: a lazily resolved, cached capability value.
package net.minecraftforge.common.util;

import java.util.Objects;
import java.util.Optional;

public final class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    private final NonNullSupplier<T> supplier;
    private T resolved;

    private LazyOptional(NonNullSupplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(NonNullSupplier<T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    /** Same instance, seen as another type (the capability check happened before). */
    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    private synchronized T getValue() {
        if (supplier == null) return null;
        if (resolved == null) {
            // A null from the supplier gives NullPointerException here, IllegalStateException in
            // Forge.
            resolved = Objects.requireNonNull(supplier.get(), "LazyOptional supplier returned null");
        }
        return resolved;
    }

    public boolean isPresent() {
        // With no invalidation here, this is true whenever a supplier exists; Forge reports an
        // invalidated optional as absent.
        return supplier != null;
    }

    public void ifPresent(NonNullConsumer<? super T> consumer) {
        Objects.requireNonNull(consumer);
        T v = getValue();
        if (v != null) consumer.accept(v);
    }

    public <U> LazyOptional<U> map(NonNullFunction<? super T, ? extends U> mapper) {
        Objects.requireNonNull(mapper);
        T v = getValue();
        if (v == null) return empty();
        U u = mapper.apply(v);
        return u == null ? empty() : LazyOptional.of(() -> u);
    }

    public T orElse(T other) {
        T v = getValue();
        return v != null ? v : other;
    }

    public Optional<T> resolve() {
        return Optional.ofNullable(getValue());
    }
}
