// Stand-in for net.minecraft.client.Options: the client settings the mod reads (hideGui) and the key mappings.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class Options {
    /** hideGui (F1). */
    public boolean f_92062_;

    /** Host: every registered key mapping, vanilla none, the mod's through RegisterKeyMappingsEvent. */
    public final List<KeyMapping> keyMappings = new ArrayList<>();
}
