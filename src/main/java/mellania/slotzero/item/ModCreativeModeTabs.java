/*
 * Registers one creative tab under the slotzero namespace, with a backpack stack as its icon and
 * the backpack, pouch and toolbelt as its entries. The ModItems entries are resolved with get()
 * only inside the suppliers, when the tab is built. register must be given the mod event bus so
 * the deferred register adds the tab.
 */
package mellania.slotzero.item;

import java.util.Objects;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeModeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, "slotzero");

    public static final RegistryObject<CreativeModeTab> SLOTZERO_TAB = CREATIVE_MODE_TABS.register("slotzero_tab",
            () -> CreativeModeTab.builder()
                    .m_257737_(() -> new ItemStack(Objects.requireNonNull(ModItems.BACKPACK.get())))
                    .m_257941_(Objects.requireNonNull(Component.m_237115_("creativetab.slotzero_tab")))
                    .m_257501_((parameters, output) -> {
                        // Entries are listed in the order they are accepted: backpack, pouch, then
                        // toolbelt.
                        output.m_246326_(Objects.requireNonNull(ModItems.BACKPACK.get()));
                        output.m_246326_(Objects.requireNonNull(ModItems.POUCH.get()));
                        output.m_246326_(Objects.requireNonNull(ModItems.TOOLBELT.get()));
                    })
                    .m_257652_());

    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
