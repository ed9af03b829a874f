// Stand-in for net.minecraftforge.fml.javafmlmod.AutomaticEventSubscriber: registers @Mod.EventBusSubscriber classes on their bus for a dist.
package net.minecraftforge.fml.javafmlmod;

import java.util.Arrays;
import java.util.Collection;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;

public final class AutomaticEventSubscriber {
    private AutomaticEventSubscriber() {
    }

    /**
     * Host: for every class carrying @Mod.EventBusSubscriber whose modid is empty or equals modId and whose
     * dists include dist, registers the class (its static @SubscribeEvent methods) on the named bus. Call
     * while the mod's context is active so Bus.MOD resolves to its bus.
     */
    public static void inject(String modId, Collection<Class<?>> classes, Dist dist) {
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null) continue;
            if (!sub.modid().isEmpty() && !sub.modid().equals(modId)) continue;
            if (!Arrays.asList(sub.value()).contains(dist)) continue;
            sub.bus().bus().register(c);
        }
    }
}
