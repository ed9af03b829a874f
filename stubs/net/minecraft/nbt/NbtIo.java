// Stand-in for net.minecraft.nbt.NbtIo: binary reading and writing of tags (type id, then payload) for packet buffers.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import javax.annotation.Nullable;

public final class NbtIo {
    private static final int MAX_DEPTH = 512;

    private NbtIo() {
    }

    /** Writes the type id then the payload; a null tag is written as the single byte 0. */
    public static void writeAny(@Nullable Tag tag, DataOutput out) throws IOException {
        if (tag == null) {
            out.writeByte(Tag.TAG_END);
            return;
        }
        out.writeByte(tag.getId());
        tag.write(out);
    }

    /** Reads what {@link #writeAny} wrote; null for the end byte. */
    @Nullable
    public static Tag readAny(DataInput in) throws IOException {
        byte type = in.readByte();
        return type == Tag.TAG_END ? null : readPayload(type, in, 0);
    }

    @Nullable
    public static CompoundTag read(DataInput in) throws IOException {
        Tag t = readAny(in);
        // A lone end byte gives null here; the game's read throws for any root that is not a
        // compound, the end tag included.
        if (t == null) return null;
        if (t instanceof CompoundTag c) return c;
        throw new IOException("Root tag must be a compound tag, got type " + t.getId());
    }

    static Tag readPayload(byte type, DataInput in, int depth) throws IOException {
        if (depth > MAX_DEPTH) throw new IOException("NBT tree too deep");
        switch (type) {
            case Tag.TAG_BYTE: return ByteTag.valueOf(in.readByte());
            case Tag.TAG_INT: return IntTag.valueOf(in.readInt());
            case Tag.TAG_FLOAT: return FloatTag.valueOf(in.readFloat());
            case Tag.TAG_STRING: return StringTag.valueOf(in.readUTF());
            case Tag.TAG_LIST: {
                byte elementType = in.readByte();
                int n = length(in);
                ListTag list = new ListTag();
                for (int i = 0; i < n; i++) list.add(readPayload(elementType, in, depth + 1));
                return list;
            }
            case Tag.TAG_COMPOUND: {
                CompoundTag c = new CompoundTag();
                byte t;
                while ((t = in.readByte()) != Tag.TAG_END) {
                    String key = in.readUTF();
                    c.m_128365_(key, readPayload(t, in, depth + 1));
                }
                return c;
            }
            // Only byte, int, float, string, list and compound ids are read; others, such as short
            // (2) or long (4), throw here though the game reads them.
            default:
                throw new IOException("Unknown NBT type id " + type);
        }
    }

    private static int length(DataInput in) throws IOException {
        int n = in.readInt();
        if (n < 0) throw new IOException("Negative NBT length " + n);
        return n;
    }
}
