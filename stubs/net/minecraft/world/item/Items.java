// Stand-in for net.minecraft.world.item.Items: the small vanilla item set, registered under "minecraft" by bootstrap().
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    private static final Map<String, Item> VANILLA = new LinkedHashMap<>();
    private static boolean bootstrapped;

    /** AIR */
    public static final Item f_41852_ = add("air", new Item(new Item.Properties()));

    // Host-only handles on the rest of the vanilla set.
    public static final Item STICK = plain("stick");
    public static final Item STRING = plain("string");
    public static final Item LEATHER = plain("leather");
    public static final Item COAL = plain("coal");
    public static final Item IRON_INGOT = plain("iron_ingot");
    public static final Item IRON_NUGGET = plain("iron_nugget");
    public static final Item GOLD_INGOT = plain("gold_ingot");
    public static final Item GOLD_NUGGET = plain("gold_nugget");
    public static final Item DIAMOND = plain("diamond");
    public static final Item OAK_LOG = block("oak_log", 64);
    public static final Item OAK_PLANKS = block("oak_planks", 64);
    public static final Item COBBLESTONE = block("cobblestone", 64);
    public static final Item STONE = block("stone", 64);
    public static final Item IRON_BLOCK = block("iron_block", 64);
    public static final Item CHEST = block("chest", 64);
    /**
     * The game's iron pickaxe is a PickaxeItem; here it is a bare TieredItem.
     */
    public static final Item IRON_PICKAXE = add("iron_pickaxe", new TieredItem(new Item.Properties().m_41487_(1)));
    public static final Item IRON_CHESTPLATE = add("iron_chestplate",
            new ArmorItem(new Item.Properties().m_41487_(1)));
    public static final Item IRON_HORSE_ARMOR = add("iron_horse_armor", new HorseArmorItem(new Item.Properties().m_41487_(1)));
    public static final Item SHULKER_BOX = block("shulker_box", 1);
    public static final Item RED_SHULKER_BOX = block("red_shulker_box", 1);

    private Items() {
    }

    private static Item add(String path, Item item) {
        VANILLA.put(path, item);
        return item;
    }

    private static Item plain(String path) {
        return add(path, new Item(new Item.Properties()));
    }

    private static Item block(String path, int maxStack) {
        return add(path, new BlockItem(new Item.Properties().m_41487_(maxStack)));
    }

    /** Host: registers the vanilla set into ForgeRegistries.ITEMS as minecraft:<path>; safe to call again. */
    public static synchronized void bootstrap() {
        // Here an item has no registry id until bootstrap() runs, unlike the game, where each item
        // is registered as its field is initialised.
        if (bootstrapped) {
            return;
        }
        bootstrapped = true;
        for (Map.Entry<String, Item> entry : VANILLA.entrySet()) {
            ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", entry.getKey()), entry.getValue());
        }
    }
}
