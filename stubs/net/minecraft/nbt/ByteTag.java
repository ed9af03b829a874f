// Stand-in for net.minecraft.nbt.ByteTag: an immutable byte tag (type id 1).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ByteTag extends NumericTag {
    private final byte value;

    private ByteTag(byte value) { this.value = value; }

    /**
     * A new tag per call; the game returns cached shared instances.
     */
    public static ByteTag valueOf(byte value) { return new ByteTag(value); }

    @Override public byte getId() { return 1; }
    @Override public Number getAsNumber() { return value; }
    @Override public void write(DataOutput out) throws IOException { out.writeByte(value); }
}
