package mellania.slotzero.client.render;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Client-side cache for player equipment render states.
 * Stores the render data that the equipment renderer reads, keyed by entity ID.
 */
@OnlyIn(Dist.CLIENT)
public final class EquipmentRenderStateCache {
    /**
     * Keyed by entity ID only, so an entry outlives its entity until removeState or clear is
     * called; a reused ID would read the stale state.
     */
    private static final Map<Integer, PlayerRenderState> states = new HashMap<>();

    private EquipmentRenderStateCache() {
    }

    /**
     * Update cached state for a player.
     *
     * @param entityId The player entity ID
     * @param hasPouch Whether the player has a pouch equipped
     * @param hasToolbelt Whether the player has a toolbelt equipped
     * @param hasBackpack Whether the player has a backpack equipped
     * @param hotbar The items in the toolbelt hotbar slots
     */
    public static void updateState(int entityId, boolean hasPouch, boolean hasToolbelt, boolean hasBackpack,
                                    List<ItemStack> hotbar) {
        // Replaces any earlier state for this ID. The hotbar list is stored as given, so later
        // changes to that list by the caller show up in rendering.
        states.put(entityId, new PlayerRenderState(hasPouch, hasToolbelt, hasBackpack, hotbar));
    }

    /**
     * Get cached state for a player.
     *
     * @param entityId The player entity ID
     * @return The player's render state, or empty state if not found
     */
    public static PlayerRenderState getState(int entityId) {
        // Never returns null: an unknown ID yields EMPTY, so callers can read the flags without a
        // null check.
        return states.getOrDefault(entityId, PlayerRenderState.EMPTY);
    }

    /**
     * Remove cached state for a player.
     *
     * @param entityId The player entity ID to remove
     */
    public static void removeState(int entityId) {
        states.remove(entityId);
    }

    /**
     * Clear all cached states.
     */
    public static void clear() {
        states.clear();
    }

    /**
     * Render state for a single player.
     */
    public static class PlayerRenderState {
        /**
         * Shared default for IDs with no entry; all flags false and an empty, unmodifiable hotbar,
         * so the toolbelt items are skipped.
         */
        public static final PlayerRenderState EMPTY = new PlayerRenderState(false, false, false, List.of());

        private final boolean hasPouch;
        private final boolean hasToolbelt;
        private final boolean hasBackpack;
        /**
         * May be null or any length; the toolbelt renderer only draws items when it holds exactly
         * nine.
         */
        private final List<ItemStack> hotbar;

        public PlayerRenderState(boolean hasPouch, boolean hasToolbelt, boolean hasBackpack, List<ItemStack> hotbar) {
            this.hasPouch = hasPouch;
            this.hasToolbelt = hasToolbelt;
            this.hasBackpack = hasBackpack;
            this.hotbar = hotbar;
        }

        public boolean hasPouch() {
            return hasPouch;
        }

        public boolean hasToolbelt() {
            return hasToolbelt;
        }

        public boolean hasBackpack() {
            return hasBackpack;
        }

        public List<ItemStack> getHotbar() {
            return hotbar;
        }
    }
}
