// Stand-in for net.minecraftforge.common.capabilities.CapabilityToken: an anonymous subclass carries the capability's type argument.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class CapabilityToken<T> {
    protected CapabilityToken() {
    }

    /** Host: the type name of T, read from the anonymous subclass's generic superclass. */
    public String getType() {
        Type sup = getClass().getGenericSuperclass();
        if (!(sup instanceof ParameterizedType pt)) {
            throw new IllegalStateException("CapabilityToken must be created as an anonymous subclass: new CapabilityToken<>(){}");
        }
        Type t = pt.getActualTypeArguments()[0];
        if (t instanceof ParameterizedType p) t = p.getRawType();
        if (t instanceof Class<?> c) return c.getName();
        return t.getTypeName();
    }
}
