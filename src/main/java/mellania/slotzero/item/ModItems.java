/*
 * Declares the three SlotZero items in one deferred item register, each built with m_41487_(1) on
 * its properties. register attaches that register to a mod event bus. ModCreativeModeTabs reads
 * these RegistryObject fields with get() when it builds its tab.
 */
package mellania.slotzero.item;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "slotzero");

    public static final RegistryObject<Item> TOOLBELT = ITEMS.register("toolbelt",
            () -> new ToolbeltItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> POUCH = ITEMS.register("pouch",
            () -> new PouchItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> BACKPACK = ITEMS.register("backpack",
            () -> new BackpackItem(new Item.Properties().m_41487_(1)));

    private ModItems() {
    }

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
