// Stand-in for net.minecraftforge.registries.ForgeRegistries: the game's registries (ITEMS, plus creative mode tabs for the host).
package net.minecraftforge.registries;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

/**
 * Forge also holds BLOCKS, ENTITY_TYPES and others; here only ITEMS is public.
 */
public final class ForgeRegistries {
    private static final ForgeRegistry<CreativeModeTab> CREATIVE_MODE_TABS =
            new ForgeRegistry<>(Registries.f_279569_, null);

    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>(
            ResourceKey.createRegistryKey(new ResourceLocation("minecraft", "item")), new ResourceLocation("minecraft", "air"));

    private ForgeRegistries() {
    }

    /** Host: the creative mode tab registry (key Registries.f_279569_). */
    public static IForgeRegistry<CreativeModeTab> creativeModeTabs() {
        return CREATIVE_MODE_TABS;
    }

    /** Host: every registry, in the order RegisterEvent is fired for them (items before tabs). */
    public static List<IForgeRegistry<?>> all() {
        return List.of(ITEMS, CREATIVE_MODE_TABS);
    }
}
