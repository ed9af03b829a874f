// Stand-in for net.minecraftforge.registries.RegisterEvent: posted on a mod bus once per registry so DeferredRegisters add their entries.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;

public class RegisterEvent extends Event {
    private final ResourceKey<? extends Registry<?>> registryKey;
    private final IForgeRegistry<?> registry;

    /** Host-only constructor. */
    public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey, IForgeRegistry<?> registry) {
        this.registryKey = registryKey;
        this.registry = registry;
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() {
        return registryKey;
    }

    @SuppressWarnings("unchecked")
    public <T> IForgeRegistry<T> getForgeRegistry() {
        return (IForgeRegistry<T>) registry;
    }

    /** Host: posts one RegisterEvent per registry (items, then creative tabs) on the given mod bus. */
    public static void fireAll(IEventBus modBus) {
        for (IForgeRegistry<?> r : ForgeRegistries.all()) {
            modBus.post(new RegisterEvent(r.getRegistryKey(), r));
        }
    }
}
