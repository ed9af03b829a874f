// Stand-in for net.minecraft.core.Direction: a block face, used here only as the type of the capability side.
package net.minecraft.core;

/**
 * Has no constants here, whereas vanilla has the six faces.
 */
public enum Direction {
}
