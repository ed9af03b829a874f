// Stand-in for net.minecraft.nbt.StringTag: an immutable string tag (type id 8).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Objects;

public class StringTag implements Tag {
    private final String value;

    private StringTag(String value) { this.value = Objects.requireNonNull(value); }

    /**
     * Always a new tag; the game returns one shared instance for the empty string.
     */
    public static StringTag valueOf(String value) { return new StringTag(value); }

    public String getAsString() { return value; }

    @Override public byte getId() { return TAG_STRING; }
    @Override public Tag copy() { return this; }
    @Override public void write(DataOutput out) throws IOException { out.writeUTF(value); }
    @Override public boolean equals(Object o) { return o instanceof StringTag s && s.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
}
