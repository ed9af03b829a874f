// Stand-in for net.minecraft.nbt.IntTag: an immutable int tag (type id 3).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class IntTag extends NumericTag {
    private final int value;

    private IntTag(int value) { this.value = value; }

    /**
     * A new tag per call; the game caches small values.
     */
    public static IntTag valueOf(int value) { return new IntTag(value); }

    @Override public byte getId() { return 3; }
    @Override public Number getAsNumber() { return value; }
    @Override public void write(DataOutput out) throws IOException { out.writeInt(value); }
}
