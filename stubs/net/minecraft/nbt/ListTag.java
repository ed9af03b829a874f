// Stand-in for net.minecraft.nbt.ListTag: a list of tags that all share one type id (type id 9).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte elementType = TAG_END;

    public ListTag() {
    }

    @Override public byte getId() { return TAG_LIST; }

    /** Type id of the elements (0 while the list has never held one). */
    public byte getElementType() { return elementType; }

    @Override
    public ListTag copy() {
        ListTag out = new ListTag();
        out.elementType = elementType;
        for (Tag t : list) out.list.add(t.copy());
        return out;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(list.isEmpty() ? TAG_END : elementType);
        out.writeInt(list.size());
        for (Tag t : list) t.write(out);
    }

    /** getCompound(index): the compound at the index, or a new empty one when absent or of another type. */
    public CompoundTag m_128728_(int index) {
        if (index >= 0 && index < list.size() && list.get(index) instanceof CompoundTag c) return c;
        return new CompoundTag();
    }

    private void check(Tag tag) {
        if (tag == null) throw new NullPointerException("tag");
        if (elementType != TAG_END && !list.isEmpty() && tag.getId() != elementType) {
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.getId() + " to list of " + elementType);
        }
        elementType = tag.getId();
    }

    /**
     * There is no set or remove override, so both throw UnsupportedOperationException, unlike
     * vanilla's ListTag.
     */
    @Override public Tag get(int index) { return list.get(index); }
    @Override public int size() { return list.size(); }

    @Override
    public void add(int index, Tag tag) {
        check(tag);
        list.add(index, tag);
    }

    @Override public boolean equals(Object o) { return o instanceof ListTag l && l.list.equals(list); }
    @Override public int hashCode() { return list.hashCode(); }
}
