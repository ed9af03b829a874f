// Stand-in for net.minecraftforge.common.capabilities.Capability: the identity key of one capability type (one instance per type name).
package net.minecraftforge.common.capabilities;

public final class Capability<T> {
    private final String name;

    Capability(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Capability[" + name + "]";
    }
}
