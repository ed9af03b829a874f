// Stand-in for net.minecraft.world.level.GameRules: boolean game rules (keepInventory) by key.
package net.minecraft.world.level;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GameRules {
    /** A rule's key, with its default. */
    public static final class Key<T> {
        private final boolean defaultValue;

        /**
         * Here a key carries only its default. In the game each key also has a name and a
         * category, and there are many rules, not just keepInventory.
         */
        private Key(boolean defaultValue) {
            this.defaultValue = defaultValue;
        }
    }

    /** A boolean rule's value. */
    public static final class BooleanValue {
        private boolean value;

        BooleanValue(boolean value) { this.value = value; }

        public boolean get() { return value; }

        public void set(boolean value) { this.value = value; }
    }

    /** RULE_KEEPINVENTORY */
    public static final Key<BooleanValue> f_46133_ = new Key<>(false);

    private static final List<Key<BooleanValue>> KEYS = List.of(f_46133_);

    private final Map<Key<BooleanValue>, BooleanValue> values = new LinkedHashMap<>();

    public GameRules() {
        for (Key<BooleanValue> k : KEYS) values.put(k, new BooleanValue(k.defaultValue));
    }

    /** getBoolean */
    public boolean m_46207_(Key<BooleanValue> key) {
        return values.get(key).get();
    }

    // ---- host ----

    public void set(Key<BooleanValue> key, boolean value) { values.get(key).set(value); }
}
