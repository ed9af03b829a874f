// Stand-in for net.minecraft.nbt.Tag: the common type of NBT tags, with the game's type ids, copy and binary write.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte TAG_END = 0;
    byte TAG_BYTE = 1;
    byte TAG_INT = 3;
    byte TAG_FLOAT = 5;
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;
    /** Pseudo type accepted by {@code CompoundTag.contains(key, 99)}: any numeric tag. */
    int TAG_ANY_NUMERIC = 99;

    /** The type id of this tag. */
    byte getId();

    /** A deep copy (immutable tags may return themselves). */
    Tag copy();

    /** Writes the payload only (no type id, no name). */
    void write(DataOutput out) throws IOException;
}
