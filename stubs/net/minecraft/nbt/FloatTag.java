// Stand-in for net.minecraft.nbt.FloatTag: an immutable float tag (type id 5).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class FloatTag extends NumericTag {
    private final float value;

    private FloatTag(float value) { this.value = value; }

    /**
     * Always new here; the game reuses one shared tag for 0.
     */
    public static FloatTag valueOf(float value) { return new FloatTag(value); }

    @Override public byte getId() { return 5; }
    @Override public Number getAsNumber() { return value; }
    @Override public void write(DataOutput out) throws IOException { out.writeFloat(value); }
}
