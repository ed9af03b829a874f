// Stand-in for net.minecraft.core.RegistryAccess: the server's registry access handed to recipes (items resolve through ForgeRegistries here).
package net.minecraft.core;

public class RegistryAccess {
    /** Host: the server makes one. */
    public RegistryAccess() {
    }
}
