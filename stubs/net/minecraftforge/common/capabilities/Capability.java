// Stand-in for net.minecraftforge.common.capabilities.Capability: the identity key of one capability type (one instance per type name).
package net.minecraftforge.common.capabilities;

public final class Capability<T> {
    Capability() {
    }
}
