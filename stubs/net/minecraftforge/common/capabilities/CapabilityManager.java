// Stand-in for net.minecraftforge.common.capabilities.CapabilityManager: hands out one Capability per type name.
package net.minecraftforge.common.capabilities;

import java.util.HashMap;
import java.util.Map;

public final class CapabilityManager {
    private static final Map<String, Capability<?>> CAPS = new HashMap<>();

    private CapabilityManager() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> Capability<T> get(CapabilityToken<T> token) {
        // Unlike Forge's, the Capability made here carries no type name.
        return (Capability<T>) CAPS.computeIfAbsent(token.getType(), type -> new Capability<>());
    }
}
