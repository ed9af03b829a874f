// Stand-in for net.minecraftforge.eventbus.EventBus: the real bus behind IEventBus (priorities, cancel, generic filters, lambda listeners).
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private static final Pattern CAST_TARGET = Pattern.compile("cannot be cast to (?:class )?([\\w.$]+)");

    private final List<Listener> listeners = new ArrayList<>();
    private final Set<Object> registered = Collections.newSetFromMap(new IdentityHashMap<>());

    @Override
    public void register(Object target) {
        synchronized (this) {
            if (!registered.add(target)) return;
        }
        boolean isClass = target instanceof Class<?>;
        Class<?> cls = isClass ? (Class<?>) target : target.getClass();
        for (Class<?> k = cls; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Method m : k.getDeclaredMethods()) {
                SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
                if (sub == null || Modifier.isStatic(m.getModifiers()) != isClass) continue;
                Class<?>[] params = m.getParameterTypes();
                if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                    throw new IllegalArgumentException("@SubscribeEvent method " + m + " must take exactly one Event argument");
                }
                m.setAccessible(true);
                Object receiver = isClass ? null : target;
                Type generic = genericFilter(m.getGenericParameterTypes()[0]);
                add(new Listener(params[0], generic, sub.priority(), sub.receiveCanceled(), event -> {
                    try {
                        m.invoke(receiver, event);
                    } catch (InvocationTargetException e) {
                        Throwable c = e.getCause();
                        if (c instanceof RuntimeException r) throw r;
                        if (c instanceof Error err) throw err;
                        throw new RuntimeException(c);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }));
            }
        }
    }

    private static Type genericFilter(Type param) {
        if (!(param instanceof ParameterizedType pt)) return null;
        if (!(pt.getRawType() instanceof Class<?> raw) || !GenericEvent.class.isAssignableFrom(raw)) return null;
        Type arg = pt.getActualTypeArguments()[0];
        if (arg instanceof WildcardType) return null;
        if (arg instanceof ParameterizedType p) return p.getRawType();
        return arg;
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        // Unlike Forge, which works out the lambda's event type when the listener is added, this
        // stub adds it with no type and learns the type later, during dispatch.
        add(new LambdaListener(consumer, EventPriority.NORMAL, false));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer) {
        add(new Listener(eventType, null, priority, receiveCanceled, e -> consumer.accept((T) e)));
    }

    private synchronized void add(Listener l) {
        int i = listeners.size();
        while (i > 0 && listeners.get(i - 1).priority.ordinal() > l.priority.ordinal()) i--;
        listeners.add(i, l);
    }

    @Override
    public boolean post(Event event) {
        Listener[] snapshot;
        synchronized (this) {
            snapshot = listeners.toArray(new Listener[0]);
        }
        boolean cancelable = event.isCancelable();
        for (Listener l : snapshot) {
            if (!l.accepts(event)) continue;
            if (cancelable && event.isCanceled() && !l.receiveCanceled) continue;
            l.invoke(event);
        }
        return cancelable && event.isCanceled();
    }

    private static class Listener {
        final Class<?> eventType;
        final Type generic;
        final EventPriority priority;
        final boolean receiveCanceled;
        final Consumer<Event> body;

        Listener(Class<?> eventType, Type generic, EventPriority priority, boolean receiveCanceled, Consumer<Event> body) {
            this.eventType = eventType;
            this.generic = generic;
            this.priority = priority;
            this.receiveCanceled = receiveCanceled;
            this.body = body;
        }

        boolean accepts(Event event) {
            if (eventType != null && !eventType.isInstance(event)) return false;
            if (generic != null) {
                return event instanceof GenericEvent<?> g && generic.equals(g.getGenericType());
            }
            return true;
        }

        void invoke(Event event) {
            body.accept(event);
        }
    }

    /**
     * A listener added through addListener(Consumer): its event type is erased, so it is learnt from
     * the ClassCastException the lambda's own cast throws for a non-matching event (a cast failing
     * inside the listener body is not caught).
     */
    private static final class LambdaListener extends Listener {
        private final Consumer<Object> consumer;
        private volatile Class<?> resolved;

        @SuppressWarnings("unchecked")
        LambdaListener(Consumer<?> consumer, EventPriority priority, boolean receiveCanceled) {
            super(null, null, priority, receiveCanceled, null);
            this.consumer = (Consumer<Object>) consumer;
        }

        @Override
        boolean accepts(Event event) {
            Class<?> r = resolved;
            // Until a type is learnt, this accepts every event, so the consumer is called for
            // events of any class, not only the one its parameter names as in Forge.
            return r == null || r.isInstance(event);
        }

        @Override
        void invoke(Event event) {
            if (resolved != null) {
                consumer.accept(event);
                return;
            }
            // Example: a Consumer<ItemTossEvent> given a ServerStartedEvent fails its own cast,
            // the exception message names the ItemTossEvent class, and that class is kept; a
            // matching event instead runs the body and leaves the type unknown, so the next event
            // is probed again.
            probe(event);
        }

        private void probe(Event event) {
            try {
                consumer.accept(event);
            } catch (ClassCastException e) {
                if (!thrownByOwnCast(e)) throw e;
                Matcher m = CAST_TARGET.matcher(String.valueOf(e.getMessage()));
                if (m.find()) {
                    try {
                        Class<?> c = Class.forName(m.group(1), false, consumer.getClass().getClassLoader());
                        if (Event.class.isAssignableFrom(c)) resolved = c;
                    } catch (ClassNotFoundException | LinkageError ignored) {
                        // stays unresolved; the next dispatch probes again
                    }
                }
            }
        }

        /** The top frames are the lambda's hidden class (if shown at all) and then probe() itself. */
        private static boolean thrownByOwnCast(ClassCastException e) {
            StackTraceElement[] st = e.getStackTrace();
            int i = 0;
            while (i < st.length && st[i].getClassName().contains("$$Lambda")) i++;
            return i < st.length && st[i].getClassName().equals(LambdaListener.class.getName())
                    && st[i].getMethodName().equals("probe");
        }
    }
}
