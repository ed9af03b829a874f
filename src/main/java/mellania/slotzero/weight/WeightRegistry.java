package mellania.slotzero.weight;

import mellania.slotzero.network.SyncWeightRegistryS2CPacket;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.registries.ForgeRegistries;

public final class WeightRegistry {

    private static Map<Item, Integer> configuredWeights = new HashMap<>(); // From JSON config
    private static Map<Item, Integer> recipeWeights = new HashMap<>();     // Fallback derived from recipes
    private static Map<Item, WeightExplanation> explanations = new HashMap<>(); // Audit log

    private static final int BLOCK_FALLBACK = 150;
    private static final int ITEM_FALLBACK = 50;

    private WeightRegistry() {}

    /**
     * The map is stored as given, not copied, so later changes by the caller show up in lookups.
     */
    public static void setConfiguredWeights(Map<Item, Integer> weights) {
        configuredWeights = weights;
    }

    public static void setRecipeWeights(Map<Item, Integer> weights, Map<Item, WeightExplanation> explanationMap) {
        recipeWeights = new HashMap<>(weights);
        explanations = new HashMap<>(explanationMap);
    }

    public static Map<Item, WeightExplanation> getExplanations() {
        return Collections.unmodifiableMap(explanations);
    }

    public static int getConfiguredWeight(Item item) {
        Integer w = configuredWeights.get(item);
        // Returns -1 for an absent item so callers can tell unset from a configured weight of
        // zero.
        return w != null ? w : -1;
    }

    /**
     * Returns true if the item has a configured or recipe-derived weight.
     * Does NOT check for fallback values.
     * Also checks for alias resolution (e.g., colored shulker box variants).
     */
    public static boolean hasExplicitWeight(Item item) {
        // An alias counts only when its base item, the plain shulker box, has an explicit weight
        // itself, since the alias resolves to the base's full weight, fallback included.
        return configuredWeights.containsKey(item) || 
               recipeWeights.containsKey(item) ||
               (resolveAliasWeight(item) >= 0
                       && hasExplicitWeight(Objects.requireNonNull(ForgeRegistries.ITEMS.getValue(ResourceLocation.m_135820_("minecraft:shulker_box")))));
    }

    /**
     * Resolves weight for item naming patterns that share a base item.
     *
     * Supported patterns:
     * - minecraft:*_shulker_box -> minecraft:shulker_box
     *
     * @param item The item to look up
     * @return Weight in grams, or -1 if no alias resolution possible
     */
    public static int resolveAliasWeight(Item item) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        if (id == null || !id.m_135827_().equals("minecraft")) {
            return -1; // Only apply aliases to Minecraft items
        }

        String path = id.m_135815_();
        ItemStack baseStack = null;

        // Pattern: *_shulker_box -> minecraft:shulker_box
        if (path.endsWith("_shulker_box")) {
            ResourceLocation baseId = ResourceLocation.m_135820_("minecraft:shulker_box");
            Item baseBox = baseId != null ? ForgeRegistries.ITEMS.getValue(baseId) : null;
            
            // Skipping the base box itself keeps the plain shulker box from aliasing to itself and
            // recursing back into resolveWeight.
            if (baseBox != null && baseBox != item) {
                baseStack = new ItemStack(baseBox);
            }
        }

        // If we found a matching alias, use its weight
        if (baseStack != null) {
            // The alias weight is the base box's weight with its own empty contents, since a fresh
            // stack of the base item carries no NBT.
            return resolveWeight(baseStack);
        }

        return -1;
    }

    /**
     * Resolves the weight for an entire stack (unit weight × count).
     * Handles container recursion for backpacks, shulkers, and other containers.
     */
    public static int resolveWeight(ItemStack stack) {
        return resolveWeight(stack, 0);
    }

    /**
     * Depth caps nesting at 20 levels so a container holding itself, directly or through other
     * containers, stops adding weight instead of recursing without end.
     */
    private static int resolveWeight(ItemStack stack, int depth) {
        if (stack.m_41619_() || depth > 20) return 0;
        Item item = stack.m_41720_();
        
        // Check for configured or recipe weight
        int unitWeight;
        if (configuredWeights.containsKey(item)) {
            unitWeight = configuredWeights.get(item);
        } else if (recipeWeights.containsKey(item)) {
            unitWeight = recipeWeights.get(item);
        } else {
            // Check alias resolution
            int aliasWeight = resolveAliasWeight(item);
            if (aliasWeight >= 0) {
                unitWeight = aliasWeight;
            } else {
                // Fallback
                unitWeight = (item instanceof BlockItem) ? BLOCK_FALLBACK : ITEM_FALLBACK;
            }
        }
        
        // Unit weight times stack count
        int totalWeight = unitWeight * stack.m_41613_();
        
        // Add SlotZero backpack contents weight
        totalWeight += resolveBackpackContentsWeight(stack, depth + 1);
        // Add external container weight (shulkers, chests, etc.)
        totalWeight += resolveExternalContainerWeight(stack, depth + 1);
        
        return totalWeight;
    }

    /**
     * Resolves the weight of SlotZero backpack contents (NBT-stored).
     */
    public static int resolveBackpackContentsWeight(ItemStack stack, int depth) {
        if (!stack.m_41782_()) return 0;
        var tag = stack.m_41783_();
        if (tag != null && tag.m_128425_("SlotZero_BackpackContents", 9)) {
            var contents = tag.m_128437_("SlotZero_BackpackContents", 10);
            int contentsWeight = 0;
            for (int i = 0; i < contents.size(); i++) {
                ItemStack contained = ItemStack.m_41712_(Objects.requireNonNull(contents.m_128728_(i)));
                contentsWeight += resolveWeight(contained, depth);
            }
            return contentsWeight;
        }
        return 0;
    }

    /**
     * Resolves the weight contribution of items stored in external containers.
     * This includes ItemHandler capabilities and common NBT paths
     * like `Items`, `Inventory`, and `BlockEntityTag.Items`.
     */
    public static int resolveExternalContainerWeight(ItemStack stack, int depth) {
        // Try Forge ItemHandler capability first (covers modded containers)
        int weight = 0;
        var optional = stack.getCapability(ForgeCapabilities.ITEM_HANDLER).resolve();
        // When the capability is present its slots are the only source; the NBT paths below are
        // never also read, so contents are not counted twice.
        if (optional.isPresent()) {
            IItemHandler handler = optional.get();
            for (int i = 0; i < handler.getSlots(); i++) {
                ItemStack contained = handler.getStackInSlot(i);
                weight += resolveWeight(contained, depth);
            }
            return weight;
        }

        // Fallback - inspect common NBT structures used by mods (best-effort)
        if (!stack.m_41782_()) return 0;
        var tag = stack.m_41783_();
        if (tag == null) return 0;

        // BlockEntityTag -> Items (common for block-entity-backed shulkers etc.)
        if (tag.m_128425_("BlockEntityTag", 10)) {
            var blockEntityTag = tag.m_128469_("BlockEntityTag");
            if (blockEntityTag != null && blockEntityTag.m_128425_("Items", 9)) {
                var list = blockEntityTag.m_128437_("Items", 10);
                return parseItemList(list, depth);
            }
        }

        // Direct tag `Items` or `Inventory`
        if (tag.m_128425_("Items", 9)) {
            var list = tag.m_128437_("Items", 10);
            return parseItemList(list, depth);
        }
        if (tag.m_128425_("Inventory", 9)) {
            var list = tag.m_128437_("Inventory", 10);
            return parseItemList(list, depth);
        }

        // Nested Inventory -> Items
        if (tag.m_128425_("Inventory", 10)) {
            var inv = tag.m_128469_("Inventory");
            if (inv != null && inv.m_128425_("Items", 9)) {
                var list = inv.m_128437_("Items", 10);
                return parseItemList(list, depth);
            }
        }

        return weight;
    }

    private static int parseItemList(ListTag list, int depth) {
        if (list == null) return 0;
        int w = 0;
        for (int i = 0; i < list.size(); i++) {
            var itemTag = list.m_128728_(i);
            if (itemTag == null) continue;
            // Validate itemTag has expected keys to avoid undefined results
            if (!itemTag.m_128441_("id") || !itemTag.m_128441_("Count")) continue;
            ItemStack contained = ItemStack.m_41712_(itemTag);
            w += resolveWeight(contained, depth);
        }
        return w;
    }

    public static SyncWeightRegistryS2CPacket getSyncPacket() {
        Map<ResourceLocation, Integer> confMap = new HashMap<>();
        Map<ResourceLocation, Integer> recipeMap = new HashMap<>();
        configuredWeights.forEach((item, weight) -> {
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
            if (id != null) confMap.put(id, weight);
        });
        recipeWeights.forEach((item, weight) -> {
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
            if (id != null) recipeMap.put(id, weight);
        });
        return new SyncWeightRegistryS2CPacket(confMap, recipeMap);
    }

    /**
     * Unknown ids and ids that map to the air item are dropped, so entries for items missing on
     * this side are ignored.
     */
    public static void applySync(Map<ResourceLocation, Integer> configured, Map<ResourceLocation, Integer> recipes) {
        Map<Item, Integer> newConfigured = new HashMap<>();
        Map<Item, Integer> newRecipes = new HashMap<>();
        configured.forEach((id, weight) -> {
            Item item = ForgeRegistries.ITEMS.getValue(id);
            if (item != null && item != Items.f_41852_) newConfigured.put(item, weight);
        });
        recipes.forEach((id, weight) -> {
            Item item = ForgeRegistries.ITEMS.getValue(id);
            if (item != null && item != Items.f_41852_) newRecipes.put(item, weight);
        });
        // Both maps are swapped whole after being built, so lookups never see a half-filled map.
        configuredWeights = newConfigured;
        recipeWeights = newRecipes;
    }

    /**
     * Treats the legacy value as kilograms; 1.25 becomes 1250 g.
     */
    public static int convertFromLegacy(float legacyWeight) { return Math.round(legacyWeight * 1000); }
}
