/*
 * Checks what the client draws for items and players. It covers weight and contents tooltips, the
 * order of the equipment and hotbar layers rendered on the client's own player and on another
 * player, and the mod's creative tab. Server-side equips go through Client.use(), and a server
 * tick runs before any render that depends on synced state.
 */
package mellania.slotzero.client;

import static mellania.slotzero.client.Client.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.UUID;

import com.mojang.blaze3d.platform.InputConstants;

import mellania.slotzero.TestGame;
import mellania.slotzero.item.ModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** Tooltips, the player render layers and the creative tab. */
class ClientRenderTest {
    @Test
    void tooltips() {
        TestGame.join("Tips");
        // Single items show only the unit weight. For a stack of 7 coal the total is 7 × 150 g =
        // 1.05 kg, shown after the unit weight.
        assertTrue(tooltip(new ItemStack(Items.DIAMOND)).contains("Weight: 100 g"));
        assertTrue(tooltip(new ItemStack(Items.GOLD_INGOT)).contains("Weight: 1.8 kg"));
        assertTrue(tooltip(new ItemStack(Items.COAL, 7)).contains("Weight: 150 g (stack: 1.05 kg)"));

        ItemStack backpack = new ItemStack(ModItems.BACKPACK.get());
        ListTag contents = new ListTag();
        // Twelve stacks with counts 1 to 12 are saved as NBT under the key that the backpack
        // tooltip reads.
        for (int i = 0; i < 12; i++) contents.add(new ItemStack(Items.DIAMOND, i + 1).m_41739_(new CompoundTag()));
        backpack.m_41784_().m_128365_("SlotZero_BackpackContents", contents);
        assertTrue(tooltip(backpack).contains("Hold Shift to see contents"));
        Minecraft mc = mc();
        // Shift is released in finally so that later tooltips show the collapsed form again.
        mc.pressKey(InputConstants.KEY_LSHIFT);
        try {
            List<String> lines = tooltip(backpack);
            int at = lines.indexOf("Contents:");
            assertEquals("- 1x Diamond", lines.get(at + 1));
            // Ten entries are listed (counts 1 to 10) and the remaining 12 − 10 = 2 are summed up
            // in one line.
            assertEquals("- 10x Diamond", lines.get(at + 10));
            assertEquals("...and 2 more", lines.get(at + 11));
        } finally {
            mc.releaseKey(InputConstants.KEY_LSHIFT);
        }
        // subList(1, 4) skips the first line, the item's name, and takes the three description
        // lines.
        assertEquals(List.of("Right-click to equip.", "Unlocks 5 hotbar slots.", "Replaces an equipped Toolbelt."),
                tooltip(new ItemStack(ModItems.POUCH.get())).subList(1, 4));
        assertEquals(List.of("Right-click to equip.", "Unlocks all 9 hotbar slots.", "Replaces an equipped Pouch."),
                tooltip(new ItemStack(ModItems.TOOLBELT.get())).subList(1, 4));
    }

    @Test
    void playerRenderLayers() {
        Main game = TestGame.get();
        ServerPlayer p = TestGame.join("Render");
        use(p, ModItems.TOOLBELT.get());
        use(p, ModItems.BACKPACK.get());
        p.m_150109_().m_6836_(0, new ItemStack(Items.IRON_PICKAXE));
        p.m_150109_().m_6836_(8, new ItemStack(Items.COAL, 4));
        game.tick(1);
        Minecraft mc = mc();
        List<String> drawn = mc.renderPlayer(mc.f_91074_, 0f).stream().map(ItemRenderer.Render::item).toList();
        // The expected order is the toolbelt first, then the hotbar contents in slot order (0
        // before 8), then the backpack.
        assertEquals(List.of("slotzero:toolbelt", "minecraft:iron_pickaxe", "minecraft:coal", "slotzero:backpack"), drawn);

        // Another player, seen on a slim skin, with a pouch and a backpack; a player with no state draws nothing.
        ServerPlayer other = game.server.join(UUID.randomUUID(), "Slim", false);
        use(other, ModItems.POUCH.get());
        use(other, ModItems.BACKPACK.get());
        // The client player is built with other's UUID and then given other's entity id, because
        // the layers look up synced state by that id.
        AbstractClientPlayer seen = new AbstractClientPlayer(mc.level(), other.m_20148_(), "Slim") { };
        seen.setId(other.m_19879_());
        seen.setSkinModel("slim");
        // With a pouch instead of a toolbelt, no hotbar contents are drawn, even on a slim skin.
        assertEquals(List.of("slotzero:pouch", "slotzero:backpack"), mc.renderPlayer(seen, 0f).stream().map(ItemRenderer.Render::item).toList());
        AbstractClientPlayer stranger = new AbstractClientPlayer(mc.level(), UUID.randomUUID(), "Nobody") { };
        stranger.setId(-42);
        // Id -42 has no cached state, so the layers draw nothing.
        assertTrue(mc.renderPlayer(stranger, 0f).isEmpty());
    }

    @Test
    void creativeTab() {
        // Only loading the game is needed; the tab is read straight from the registry.
        TestGame.get();
        CreativeModeTab tab = ForgeRegistries.creativeModeTabs().getValue(new ResourceLocation("slotzero", "slotzero_tab"));
        assertEquals(ModItems.BACKPACK.get(), tab.icon().m_41720_());
        assertEquals("SlotZero", tab.title().getString());
        // The expected display order is backpack, pouch, toolbelt.
        assertEquals(List.of(ModItems.BACKPACK.get(), ModItems.POUCH.get(), ModItems.TOOLBELT.get()),
                tab.displayItems().stream().map(ItemStack::m_41720_).toList());
    }
}
