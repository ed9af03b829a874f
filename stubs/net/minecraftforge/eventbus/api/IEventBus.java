// Stand-in for net.minecraftforge.eventbus.api.IEventBus: subscribe objects/classes/lambdas and post events.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

/**
 * Unlike Forge's IEventBus, there is no unregister.
 */
public interface IEventBus {
    /** A Class registers its static @SubscribeEvent methods; any other object its instance methods. */
    void register(Object target);

    /** Listener whose event type is taken from the lambda's own cast at the first dispatch. */
    <T extends Event> void addListener(Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer);

    /** Returns true if the event was canceled. */
    boolean post(Event event);
}
