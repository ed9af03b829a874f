// Stand-in for net.minecraftforge.common.ForgeConfigSpec: typed config values backed by a night-config TOML file (a new or non-matching file is corrected and written with comments on load).
package net.minecraftforge.common;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ForgeConfigSpec {
    private static final Logger LOGGER = LogManager.getLogger("ForgeConfigSpec");

    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;
    /** Current values by path; null until the config file is loaded. */
    private Map<List<String>, Object> data;
    private Path file;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
        for (ConfigValue<?> v : values) v.spec = this;
    }

    /** Writes the current values (with comments) to the loaded file, then re-reads and corrects it, as Forge's file watcher would. */
    public void save() {
        if (data == null || file == null) {
            throw new IllegalStateException("Cannot save config value without assigned Config object present");
        }
        write();
        if (correct()) write();
    }

    /**
     * Host: loads the TOML file as Forge does: a missing or unreadable file, or one that does not match the spec
     * (missing or unknown keys, values out of range), is corrected and written at once with every value and comment.
     */
    public synchronized void load(Path path) {
        this.file = path;
        CommentedConfig read = null;
        if (Files.exists(path)) {
            try (Reader r = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                read = new TomlParser().parse(r);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (RuntimeException e) {
                LOGGER.warn("Config file {} could not be parsed ({}); rewriting it with defaults", path, e.getMessage());
                try {
                    Files.copy(path, path.resolveSibling(path.getFileName() + ".bak"), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException ignored) {
                    // best effort backup
                }
            }
        }
        Map<List<String>, Object> fresh = new LinkedHashMap<>();
        boolean correct = read != null && leafCount(read) == values.size();
        for (ConfigValue<?> v : values) {
            Object raw = read != null && read.contains(v.path) ? read.get(v.path) : null;
            Object fixed = v.correct(raw);
            correct &= fixed.equals(raw);
            if (raw == null) {
                LOGGER.debug("Config {}: missing key {}, set to default", path.getFileName(), String.join(".", v.path));
            } else if (!fixed.equals(raw)) {
                LOGGER.warn("Config {}: invalid value {} for {}, corrected to {}", path.getFileName(), raw, String.join(".", v.path), fixed);
            }
            fresh.put(v.path, fixed);
        }
        this.data = fresh;
        for (ConfigValue<?> v : values) v.cached = null;
        if (!correct) {
            if (read != null) LOGGER.warn("Configuration file {} is not correct. Correcting", path);
            write();
        }
    }

    private static int leafCount(Config config) {
        int n = 0;
        for (Object o : config.valueMap().values()) n += o instanceof Config c ? leafCount(c) : 1;
        return n;
    }

    private boolean correct() {
        boolean changed = false;
        for (ConfigValue<?> v : values) {
            Object raw = data.get(v.path);
            Object fixed = v.correct(raw);
            if (!fixed.equals(raw)) {
                data.put(v.path, fixed);
                v.cached = null;
                changed = true;
            }
        }
        return changed;
    }

    private void write() {
        CommentedConfig out = TomlFormat.newConfig(LinkedHashMap::new);
        for (ConfigValue<?> v : values) {
            for (int i = 1; i < v.path.size(); i++) {
                List<String> section = v.path.subList(0, i);
                if (!out.contains(section)) {
                    out.set(section, TomlFormat.newConfig(LinkedHashMap::new));
                    String sc = sectionComments.get(section);
                    if (sc != null) out.setComment(section, sc);
                }
            }
            out.set(v.path, data.get(v.path));
            out.setComment(v.path, v.fullComment());
        }
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
            try (Writer w = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                new TomlWriter().write(out, w);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Only boolean, int, double and enum values can be defined in this stub, while Forge's Builder
     * also defines long ranges, lists and values of any other type.
     */
    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new HashMap<>();
        private String pendingComment;

        public Builder comment(String comment) {
            this.pendingComment = comment;
            return this;
        }

        public Builder push(String path) {
            List<String> parts = Arrays.asList(path.split("\\."));
            currentPath.addAll(parts);
            if (pendingComment != null) {
                sectionComments.put(List.copyOf(currentPath), pendingComment);
                pendingComment = null;
            }
            return this;
        }

        public Builder pop() {
            if (currentPath.isEmpty()) throw new IllegalArgumentException("Attempted to pop more elements than pushed");
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(fullPath(path), defaultValue, takeComment()));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(fullPath(path), defaultValue, min, max, takeComment()));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(fullPath(path), defaultValue, min, max, takeComment()));
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue) {
            return add(new EnumValue<>(fullPath(path), defaultValue, takeComment()));
        }

        public ForgeConfigSpec build() {
            if (!currentPath.isEmpty()) {
                throw new IllegalStateException("Config builder has unpopped sections: " + currentPath);
            }
            return new ForgeConfigSpec(List.copyOf(values), Map.copyOf(sectionComments));
        }

        private <T extends ConfigValue<?>> T add(T value) {
            for (ConfigValue<?> v : values) {
                if (v.path.equals(value.path)) throw new IllegalArgumentException("Config key defined twice: " + value.path);
            }
            values.add(value);
            return value;
        }

        private List<String> fullPath(String path) {
            List<String> p = new ArrayList<>(currentPath);
            p.addAll(Arrays.asList(path.split("\\.")));
            return Collections.unmodifiableList(p);
        }

        private String takeComment() {
            String c = pendingComment;
            pendingComment = null;
            return c;
        }
    }

    public abstract static class ConfigValue<T> implements Supplier<T> {
        final List<String> path;
        final T defaultValue;
        final String comment;
        ForgeConfigSpec spec;
        volatile T cached;

        ConfigValue(List<String> path, T defaultValue, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
        }

        @Override
        public T get() {
            T c = cached;
            if (c != null) return c;
            if (spec == null || spec.data == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            c = fromStored(spec.data.get(path));
            cached = c;
            return c;
        }

        /** Stores the value in memory; save() writes it (and a reload would then correct it). */
        public void set(T value) {
            if (spec == null || spec.data == null) {
                throw new IllegalStateException("Cannot set config value before config is loaded.");
            }
            spec.data.put(path, toStored(value));
            cached = null;
        }

        Object toStored(T value) {
            return value;
        }

        abstract T fromStored(Object stored);

        /** Returns the stored form of raw if valid, else the corrected value. */
        abstract Object correct(Object raw);

        String rangeComment() {
            return null;
        }

        String fullComment() {
            String r = rangeComment();
            if (comment == null) return r == null ? null : " " + r;
            String c = " " + comment.replace("\n", "\n ");
            return r == null ? c : c + "\n " + r;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean def, String comment) {
            super(path, def, comment);
        }

        @Override
        Boolean fromStored(Object stored) {
            return (Boolean) stored;
        }

        @Override
        Object correct(Object raw) {
            if (raw instanceof Boolean) return raw;
            if (raw instanceof String s && (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false"))) return Boolean.valueOf(s);
            return defaultValue;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(List<String> path, int def, int min, int max, String comment) {
            super(path, def, comment);
            this.min = min;
            this.max = max;
        }

        @Override
        Integer fromStored(Object stored) {
            return ((Number) stored).intValue();
        }

        @Override
        Object correct(Object raw) {
            if (!(raw instanceof Integer || raw instanceof Long)) return defaultValue;
            long v = ((Number) raw).longValue();
            return (int) Math.max(min, Math.min(max, v));
        }

        @Override
        String rangeComment() {
            return "Range: " + min + " ~ " + max;
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min;
        private final double max;

        DoubleValue(List<String> path, double def, double min, double max, String comment) {
            super(path, def, comment);
            this.min = min;
            this.max = max;
        }

        @Override
        Double fromStored(Object stored) {
            return ((Number) stored).doubleValue();
        }

        @Override
        Object correct(Object raw) {
            if (!(raw instanceof Number n)) return defaultValue;
            double v = n.doubleValue();
            if (Double.isNaN(v)) return defaultValue;
            return Math.max(min, Math.min(max, v));
        }

        @Override
        String rangeComment() {
            return "Range: " + min + " ~ " + max;
        }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        private final Class<T> type;

        EnumValue(List<String> path, T def, String comment) {
            super(path, def, comment);
            this.type = def.getDeclaringClass();
        }

        @Override
        Object toStored(T value) {
            return value.name();
        }

        @Override
        T fromStored(Object stored) {
            return Enum.valueOf(type, (String) stored);
        }

        @Override
        Object correct(Object raw) {
            if (raw instanceof String s) {
                for (T c : type.getEnumConstants()) {
                    if (c.name().equals(s)) return s;
                }
                for (T c : type.getEnumConstants()) {
                    if (c.name().equalsIgnoreCase(s.toUpperCase(Locale.ROOT))) return c.name();
                }
            }
            return defaultValue.name();
        }

        @Override
        String rangeComment() {
            StringBuilder b = new StringBuilder("Allowed Values: ");
            T[] all = type.getEnumConstants();
            for (int i = 0; i < all.length; i++) {
                if (i > 0) b.append(", ");
                b.append(all[i].name());
            }
            return b.toString();
        }
    }
}
