// Stand-in for net.minecraft.core.NonNullList: a list refusing nulls.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list;

    protected NonNullList(List<E> list) {
        this.list = list;
    }

    /** A growable empty list. */
    public static <E> NonNullList<E> create() {
        return new NonNullList<>(new ArrayList<>());
    }

    @Override public E get(int i) { return list.get(i); }
    @Override public int size() { return list.size(); }
    /**
     * No set or remove here, so both throw, unlike the game's list.
     */
    @Override public void add(int i, E e) { list.add(i, Objects.requireNonNull(e)); }
}
