// Stand-in for net.minecraftforge.eventbus.api.Event: base event with cancel flag (for @Cancelable types) and a result.
package net.minecraftforge.eventbus.api;

public class Event {
    public enum Result { DENY, DEFAULT, ALLOW }

    private boolean canceled;
    private Result result = Result.DEFAULT;

    public Event() {
    }

    /** True when this event's class (or a superclass) carries @Cancelable. */
    public boolean isCancelable() {
        return hasAnnotation(getClass(), Cancelable.class);
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) {
            throw new UnsupportedOperationException("Attempted to cancel a non-cancelable event: " + getClass().getName());
        }
        this.canceled = cancel;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result value) {
        this.result = value;
    }

    private static boolean hasAnnotation(Class<?> c, Class<? extends java.lang.annotation.Annotation> a) {
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            if (k.isAnnotationPresent(a)) return true;
        }
        return false;
    }
}
