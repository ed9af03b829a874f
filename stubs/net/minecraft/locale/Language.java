// Stand-in for net.minecraft.locale.Language: en_us translations, a few built-in game strings plus every assets/<ns>/lang/en_us.json in the classpath's class directories.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class Language {
    private static final Logger LOGGER = LogManager.getLogger();
    private static final String LANG_FILE = "lang/en_us.json";
    private static volatile Language instance;

    /** The game's own strings for the stand-in's vanilla content (the real game ships these in its assets). */
    private static final String[][] BUILT_IN = {
        {"gui.done", "Done"},
        {"effect.minecraft.strength", "Strength"}, {"effect.minecraft.haste", "Haste"},
        {"effect.minecraft.resistance", "Resistance"},
        {"item.minecraft.air", "Air"},
        {"item.minecraft.stick", "Stick"}, {"item.minecraft.string", "String"},
        {"item.minecraft.leather", "Leather"}, {"item.minecraft.coal", "Coal"},
        {"item.minecraft.iron_ingot", "Iron Ingot"}, {"item.minecraft.iron_nugget", "Iron Nugget"},
        {"item.minecraft.gold_ingot", "Gold Ingot"}, {"item.minecraft.gold_nugget", "Gold Nugget"},
        {"item.minecraft.diamond", "Diamond"}, {"item.minecraft.iron_pickaxe", "Iron Pickaxe"},
        {"item.minecraft.iron_chestplate", "Iron Chestplate"},
        {"item.minecraft.iron_horse_armor", "Iron Horse Armor"},
        {"block.minecraft.oak_log", "Oak Log"}, {"block.minecraft.oak_planks", "Oak Planks"},
        {"block.minecraft.cobblestone", "Cobblestone"}, {"block.minecraft.stone", "Stone"},
        {"block.minecraft.iron_block", "Block of Iron"}, {"block.minecraft.chest", "Chest"},
        {"block.minecraft.shulker_box", "Shulker Box"}, {"block.minecraft.red_shulker_box", "Red Shulker Box"},
    };

    private final Map<String, String> table;

    private Language(Map<String, String> table) {
        this.table = table;
    }

    /** The loaded language (loaded on first use from the thread's context class loader). */
    public static Language getInstance() {
        Language l = instance;
        if (l == null) {
            synchronized (Language.class) {
                if (instance == null) instance = load(classLoader());
                l = instance;
            }
        }
        return l;
    }

    /** The translation, or the key itself when there is none. */
    public String getOrDefault(String key) {
        String v = table.get(key);
        return v != null ? v : key;
    }

    private static ClassLoader classLoader() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        return cl != null ? cl : Language.class.getClassLoader();
    }

    private static Language load(ClassLoader cl) {
        Map<String, String> table = new HashMap<>();
        // Only these listed vanilla keys are translated; any other vanilla key comes back as the
        // key itself, whereas the game has its full table.
        for (String[] e : BUILT_IN) table.put(e[0], e[1]);
        for (URL url : findLangFiles(cl)) {
            try (InputStream in = url.openStream();
                 Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                JsonObject obj = JsonParser.parseReader(r).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
                    // Values are kept as written; the game's loader rewrites format specifiers
                    // such as %d to %s, so such strings can format differently here.
                    if (e.getValue().isJsonPrimitive()) table.put(e.getKey(), e.getValue().getAsString());
                }
            } catch (Exception ex) {
                LOGGER.error("Failed to load language file {}", url, ex);
            }
        }
        return new Language(table);
    }

    /** Every assets/&lt;ns&gt;/lang/en_us.json under each classpath root (class directories). */
    private static Set<URL> findLangFiles(ClassLoader cl) {
        Set<URL> found = new LinkedHashSet<>();
        try {
            Enumeration<URL> roots = cl.getResources("assets");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                try {
                    // Only directory roots are read, so an assets folder inside a jar is skipped;
                    // the game also reads language files packed in jars and resource packs.
                    if ("file".equals(root.getProtocol())) {
                        Path dir = Paths.get(root.toURI());
                        try (Stream<Path> namespaces = Files.list(dir)) {
                            namespaces.sorted().forEach(ns -> {
                                Path f = ns.resolve(LANG_FILE);
                                if (Files.isRegularFile(f)) {
                                    try {
                                        found.add(f.toUri().toURL());
                                    } catch (IOException ignored) {
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception ex) {
                    LOGGER.warn("Could not scan {} for language files", root, ex);
                }
            }
        } catch (IOException ex) {
            LOGGER.error("Could not scan the classpath for language files", ex);
        }
        return found;
    }
}
