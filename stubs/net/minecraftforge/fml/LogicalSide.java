// Stand-in for net.minecraftforge.fml.LogicalSide: which logical side (client or integrated server) an event ran on.
package net.minecraftforge.fml;

public enum LogicalSide {
    CLIENT, SERVER
}
