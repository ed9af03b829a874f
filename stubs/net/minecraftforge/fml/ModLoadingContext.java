// Stand-in for net.minecraftforge.fml.ModLoadingContext: the active mod (id + mod bus) during loading; records its configs and extension points.
package net.minecraftforge.fml;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.BusBuilder;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    private final Map<String, IEventBus> modBuses = new LinkedHashMap<>();
    private final Map<String, Map<Class<?>, Supplier<?>>> extensionPoints = new HashMap<>();
    private String activeModId;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    /** Host: makes modId the active mod, creating its mod event bus on first use; returns that bus. */
    public synchronized IEventBus begin(String modId) {
        IEventBus bus = modBuses.computeIfAbsent(modId, id -> BusBuilder.builder().build());
        this.activeModId = modId;
        return bus;
    }

    /** Host: the active mod's event bus. */
    public synchronized IEventBus activeModBus() {
        if (activeModId == null) throw new IllegalStateException("No active mod loading context");
        return modBuses.get(activeModId);
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        ConfigTracker.INSTANCE.trackConfig(new ModConfig(type, spec, requireActive()));
    }

    public <T> void registerExtensionPoint(Class<T> point, Supplier<? extends T> extension) {
        String mod = requireActive();
        synchronized (this) {
            extensionPoints.computeIfAbsent(mod, m -> new HashMap<>()).put(point, extension);
        }
    }

    /** Host: the extension a mod registered for this point (supplier called now), if any. */
    public synchronized <T> Optional<T> extensionPoint(String modId, Class<T> point) {
        Map<Class<?>, Supplier<?>> m = extensionPoints.get(modId);
        Supplier<?> s = m == null ? null : m.get(point);
        return s == null ? Optional.empty() : Optional.of(point.cast(s.get()));
    }

    private synchronized String requireActive() {
        if (activeModId == null) throw new IllegalStateException("No active mod loading context");
        return activeModId;
    }
}
