// Stand-in for net.minecraftforge.eventbus.api.EventPriority: listener order, HIGHEST runs first.
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    /**
     * Forge also has HIGH and LOW between these.
     */
    HIGHEST, NORMAL, LOWEST
}
