// Stand-in for net.minecraft.nbt.NumericTag: base of the number tags, converting between number types.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    public abstract Number getAsNumber();

    /**
     * A float tag truncates here (-1.5 gives -1); the game floors (-2).
     */
    public int getAsInt() { return getAsNumber().intValue(); }
    public byte getAsByte() { return getAsNumber().byteValue(); }
    public float getAsFloat() { return getAsNumber().floatValue(); }

    @Override
    public Tag copy() { return this; }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((NumericTag) o).getAsNumber().equals(getAsNumber());
    }

    @Override
    public int hashCode() { return getAsNumber().hashCode() * 31 + getId(); }
}
