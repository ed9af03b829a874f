// Stand-in for net.minecraft.nbt.CompoundTag: a named map of tags with typed getters that default when absent (type id 10).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public CompoundTag() {
    }

    @Override public byte getId() { return TAG_COMPOUND; }

    @Override
    public CompoundTag copy() {
        CompoundTag out = new CompoundTag();
        tags.forEach((k, v) -> out.tags.put(k, v.copy()));
        return out;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().getId());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(TAG_END);
    }

    // ---- calls made by the mod ----

    /** put: stores a tag under the key, returning the previous one. */
    @Nullable
    public Tag m_128365_(String key, Tag tag) {
        return tags.put(key, java.util.Objects.requireNonNull(tag, "tag"));
    }

    /** putBoolean: stored as a byte 1/0. */
    public void m_128379_(String key, boolean value) { tags.put(key, ByteTag.valueOf((byte) (value ? 1 : 0))); }

    /** putString. */
    public void m_128359_(String key, String value) { tags.put(key, StringTag.valueOf(value)); }

    /** putInt. */
    public void m_128405_(String key, int value) { tags.put(key, IntTag.valueOf(value)); }

    /** getBoolean: a non-zero numeric tag; false when absent. */
    public boolean m_128471_(String key) { return getByte(key) != 0; }

    /** getString: "" when absent or not a string. */
    public String m_128461_(String key) {
        return tags.get(key) instanceof StringTag s ? s.getAsString() : "";
    }

    /** getInt: any numeric tag truncated to int; 0 when absent. */
    public int m_128451_(String key) { return tags.get(key) instanceof NumericTag n ? n.getAsInt() : 0; }

    /** getFloat: any numeric tag as float; 0 when absent. */
    public float m_128457_(String key) { return tags.get(key) instanceof NumericTag n ? n.getAsFloat() : 0f; }

    /** getCompound: the stored compound, or a new detached empty one. */
    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /**
     * getList: the stored list when its element type is {@code elementType} (or it is empty);
     * otherwise a new detached empty list.
     */
    public ListTag m_128437_(String key, int elementType) {
        if (tags.get(key) instanceof ListTag l && (l.isEmpty() || l.getElementType() == elementType)) {
            return l;
        }
        return new ListTag();
    }

    /** contains(key, type): present with that type id; 99 matches any numeric tag. */
    public boolean m_128425_(String key, int type) {
        Tag t = tags.get(key);
        if (t == null) return false;
        if (t.getId() == type) return true;
        return type == TAG_ANY_NUMERIC && t instanceof NumericTag;
    }

    /** contains(key). */
    public boolean m_128441_(String key) { return tags.containsKey(key); }

    /** remove. */
    public void m_128473_(String key) { tags.remove(key); }

    /** isEmpty. */
    public boolean m_128456_() { return tags.isEmpty(); }

    // ---- host-side accessors (not called by the mod) ----

    @Nullable
    public Tag get(String key) { return tags.get(key); }

    public void putByte(String key, byte value) { tags.put(key, ByteTag.valueOf(value)); }
    public void putFloat(String key, float value) { tags.put(key, FloatTag.valueOf(value)); }

    public byte getByte(String key) { return tags.get(key) instanceof NumericTag n ? n.getAsByte() : 0; }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
}
