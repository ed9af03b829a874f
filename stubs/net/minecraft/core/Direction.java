// Stand-in for net.minecraft.core.Direction: the six block faces, used here only as the capability side.
package net.minecraft.core;

public enum Direction {
    DOWN, UP, NORTH, SOUTH, WEST, EAST;

    public String getName() { return name().toLowerCase(java.util.Locale.ROOT); }
}
