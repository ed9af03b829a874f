// Stand-in for net.minecraft.resources.ResourceLocation: a validated "namespace:path" id with value equality.
package net.minecraft.resources;

import java.util.Objects;
import javax.annotation.Nullable;

public final class ResourceLocation {
    public static final String DEFAULT_NAMESPACE = "minecraft";

    private final String namespace;
    private final String path;

    /** Throws IllegalArgumentException when either part has characters ids may not contain. */
    public ResourceLocation(String namespace, String path) {
        if (!validNamespace(namespace)) {
            // The game throws its own ResourceLocationException for a bad id. This stub throws
            // IllegalArgumentException, so a catch clause for the game's exception type would not
            // match here.
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in namespace of location: " + namespace + ":" + path);
        }
        if (!validPath(path)) {
            throw new IllegalArgumentException("Non [a-z0-9/._-] character in path of location: " + namespace + ":" + path);
        }
        this.namespace = namespace;
        this.path = path;
    }

    /** Parses "ns:path"; without a colon the namespace is "minecraft". */
    public ResourceLocation(String id) {
        this(namespaceOf(id), pathOf(id));
    }

    private static String namespaceOf(String id) {
        int i = id.indexOf(':');
        return i >= 1 ? id.substring(0, i) : DEFAULT_NAMESPACE;
    }

    private static String pathOf(String id) {
        int i = id.indexOf(':');
        return i >= 0 ? id.substring(i + 1) : id;
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    public static ResourceLocation withDefaultNamespace(String path) {
        return new ResourceLocation(DEFAULT_NAMESPACE, path);
    }

    /** tryParse: the id, or null when the text is not a valid id. */
    @Nullable
    public static ResourceLocation m_135820_(String id) {
        if (id == null) return null;
        String ns = namespaceOf(id), p = pathOf(id);
        return validNamespace(ns) && validPath(p) ? new ResourceLocation(ns, p) : null;
    }

    /** getNamespace. */
    public String m_135827_() { return namespace; }

    /** getPath. */
    public String m_135815_() { return path; }

    public static boolean validNamespace(String s) {
        if (s == null || s.isEmpty()) return false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (!(c == '_' || c == '-' || c == '.' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9'))) return false;
        }
        return true;
    }

    public static boolean validPath(String s) {
        if (s == null) return false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (!(c == '_' || c == '-' || c == '.' || c == '/' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9'))) return false;
        }
        return true;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path);
    }

    @Override
    public int hashCode() { return Objects.hash(namespace, path); }

    @Override
    public String toString() { return namespace + ":" + path; }
}
