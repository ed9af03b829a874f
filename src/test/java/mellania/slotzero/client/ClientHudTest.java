/*
 * Checks that server packets fill the client's HUD and render caches, and how the hotbar strip,
 * the encumbrance badge and the open-screen key behave within the client's render and input loop.
 * Each test joins a fresh player through TestGame, changes server or client state, and then reads
 * back either the cache getters or the draw calls of a rendered frame. Static client state such as
 * the initialized flag, the screen, the F1 flag and key bindings is changed inside try/finally, or
 * reset after each test, so that later tests start from the defaults.
 */
package mellania.slotzero.client;

import static mellania.slotzero.client.Client.*;
import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.UUID;

import mellania.slotzero.TestGame;
import mellania.slotzero.capability.ISlotZeroPlayerData;
import mellania.slotzero.capability.SlotZeroPlayerDataAccess;
import mellania.slotzero.client.gui.EncumbranceScreen;
import mellania.slotzero.client.hud.ClientHudStateCache;
import mellania.slotzero.client.render.EquipmentRenderStateCache;
import mellania.slotzero.item.ModItems;
import mellania.slotzero.network.SyncWeightRegistryS2CPacket;
import mellania.slotzero.weight.WeightRegistry;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphics.Draw;
import net.minecraft.client.main.Main;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Sync packets, the HUD overlays and the key, as the client loop runs them. */
class ClientHudTest {
    @AfterEach
    void closeScreen() {
        // Tests leave screens open; closing the screen after each one keeps later frames and
        // clicks from landing on it.
        mc().m_91152_(null);
    }

    @Test
    void packetsFillTheClientState() {
        Main game = TestGame.get();
        ServerPlayer p = TestGame.join("SyncA");
        // The same data is read on both sides, the server player's and the client player's, so
        // each assertion compares what was sent with what arrived.
        ISlotZeroPlayerData server = SlotZeroPlayerDataAccess.get(p).resolve().orElseThrow();
        ISlotZeroPlayerData local = SlotZeroPlayerDataAccess.get(mc().f_91074_).resolve().orElseThrow();
        assertTrue(ClientHudStateCache.isInitialized());
        assertEquals(server.getUnlockedHotbarSlots(), ClientHudStateCache.getUnlockedHotbarSlots());
        assertEquals(server.getWeightCapacity(), local.getWeightCapacity());
        // Joining has already delivered this player's state, so its cache entry is no longer the
        // shared EMPTY placeholder.
        assertNotSame(EquipmentRenderStateCache.PlayerRenderState.EMPTY, EquipmentRenderStateCache.getState(p.m_19879_()));

        use(p, ModItems.TOOLBELT.get());
        // No tick runs between equipping and these checks, so the new slot count is visible on the
        // client straight after use().
        assertEquals(9, ClientHudStateCache.getUnlockedHotbarSlots());
        assertEquals(9, local.getUnlockedHotbarSlots());
        assertTrue(EquipmentRenderStateCache.getState(p.m_19879_()).hasToolbelt());
        p.m_150109_().m_6836_(3, new ItemStack(Items.DIAMOND));
        game.tick(1);
        // This time a tick is needed: placing a diamond directly in slot 3 reaches the cached
        // hotbar only after the server's next tick.
        assertEquals(Items.DIAMOND, EquipmentRenderStateCache.getState(p.m_19879_()).getHotbar().get(3).m_41720_());
        // A move within the hotbar keeps the weight, so only the tick hash resends the state.
        p.m_150109_().m_6836_(5, p.m_150109_().m_8020_(3));
        p.m_150109_().m_6836_(3, ItemStack.f_41583_);
        game.tick(1);
        assertEquals(Items.DIAMOND, EquipmentRenderStateCache.getState(p.m_19879_()).getHotbar().get(5).m_41720_());

        // Another player: its equipment change reaches this client, and so does its state when tracking starts.
        ServerPlayer other = game.server.join(UUID.randomUUID(), "SyncOther", false);
        use(other, ModItems.BACKPACK.get());
        assertTrue(EquipmentRenderStateCache.getState(other.m_19879_()).hasBackpack());
        // Dropping other's cached entry and then rejoining as a new client player proves that the
        // backpack flag comes back when tracking starts, not from the earlier equip message.
        EquipmentRenderStateCache.removeState(other.m_19879_());
        game.server.logout(p);
        game.join("SyncB");
        assertTrue(EquipmentRenderStateCache.getState(other.m_19879_()).hasBackpack());

        // The weight registry from the server replaces the client's weights.
        SyncWeightRegistryS2CPacket original = WeightRegistry.getSyncPacket();
        try {
            // Stone is set to 2500 and the tooltip shows 2.5 kg, so registry values are in grams.
            send(game.player, new SyncWeightRegistryS2CPacket(Map.of(new ResourceLocation("minecraft", "stone"), 2500), Map.of()));
            assertTrue(tooltip(new ItemStack(Items.STONE)).contains("Weight: 2.5 kg"));
        } finally {
            send(game.player, original);
        }
    }

    @Test
    void hotbarStripAndBadge() throws Exception {
        Main game = TestGame.get();
        ServerPlayer p = TestGame.join("Hud");
        // The pouch unlocks five hotbar slots, so slot 6 below is locked and its diamond is never
        // drawn.
        use(p, ModItems.POUCH.get());
        game.tick(1);
        Minecraft mc = mc();
        Inventory inv = mc.f_91074_.m_150109_();
        inv.m_6836_(1, new ItemStack(Items.STONE, 3));
        inv.m_6836_(6, new ItemStack(Items.DIAMOND));
        inv.offhand.set(0, new ItemStack(Items.COAL));
        // Slot 1 is selected, so the highlight sits one 20-pixel step into the strip: 162 + 20 =
        // 182.
        inv.f_35977_ = 1;
        GuiGraphics g = frame();
        // Five slots: 1 + 5 * 20 + 1 wide, centred on the 427-wide screen.
        assertEquals(100, draw(g, "blit", "uv=1,0").w());
        assertEquals(162, draw(g, "blit", "uv=0,0").x());
        assertEquals(186, draw(g, "item", "minecraft:stone").x());
        assertEquals("3", draws(g, "item_decor", null).stream().filter(d -> d.x() == 186).findFirst().orElseThrow().text());
        assertTrue(draws(g, "item", "minecraft:diamond").isEmpty());
        assertEquals(182, draw(g, "blit", "uv=0,22").x());
        assertEquals(91, draw(g, "blit", "uv=24,22").x());
        assertEquals(98, draw(g, "item", "minecraft:coal").x());
        inv.f_35977_ = 7;
        // Slot 7 lies outside the five unlocked slots, and no highlight is drawn for it.
        assertTrue(draws(frame(), "blit", "uv=0,22").isEmpty());

        Draw badge = draw(frame(), "text", "⚖ Normal");
        assertEquals(0xFF55FF55, badge.color());
        Draw box = draws(frame(), "fill", null).get(0);
        // The badge box ends 5 pixels from the right edge of the 427-wide screen and starts 20
        // pixels above the bottom of the 240-high screen.
        assertEquals(427 - 5, box.x() + box.w());
        assertEquals(240 - 20, box.y());

        // 50 kg against a 10 kg capacity puts the badge at Overloaded.
        sendData(p, 5, 0, 50000, 10000);
        // f_19797_ set to 0 and then 8 gives two frames of the pulse. The RGB stays 0xAA0000,
        // while the alpha in the top byte is larger at 8.
        mc.f_91074_.f_19797_ = 0;
        int dim = draw(frame(), "text", "⚠ Overloaded").color();
        mc.f_91074_.f_19797_ = 8;
        int bright = draw(frame(), "text", "⚠ Overloaded").color();
        assertEquals(0xAA0000, dim & 0xFFFFFF);
        assertEquals(0xAA0000, bright & 0xFFFFFF);
        assertTrue((bright >>> 24) > (dim >>> 24));

        // The private static flag is forced to false to show the frame drawn before any sync: no
        // warning badge, and a middle section 20 wide, which is one slot. The finally block sets
        // it back because every later frame depends on it.
        Field initialized = ClientHudStateCache.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
        try {
            GuiGraphics before = frame();
            assertTrue(draws(before, "text", "⚠").isEmpty());
            assertEquals(20, draw(before, "blit", "uv=1,0").w());
        } finally {
            initialized.set(null, true);
        }
        // While a screen is open the HUD badge is not drawn.
        mc.m_91152_(new EncumbranceScreen());
        assertTrue(draws(frame(), "text", "⚠").isEmpty());
        mc.m_91152_(null);

        // A left click on the badge opens the encumbrance screen only with the cursor free (a screen
        // closed while the window was inactive): the grabbed cursor's position is no spot on screen.
        // With F1 nothing is drawn and nothing is caught.
        Draw hit = draw(frame(), "text", "⚠ Overloaded");
        assertFalse(mc.click(hit.x() + 2, hit.y() + 2, 0));
        assertNull(mc.f_91080_);
        // Per the note above, a screen closed while the window is inactive leaves the cursor free.
        // Reactivating the window afterwards does not take the cursor back.
        Runnable freeCursor = () -> {
            mc.m_91152_(new EncumbranceScreen());
            mc.setWindowActive(false);
            mc.m_91152_(null);
            mc.setWindowActive(true);
        };
        freeCursor.run();
        // The F1 flag is cleared in finally; left set, it would hide the HUD in every later frame.
        mc.f_91066_.f_92062_ = true;
        try {
            assertTrue(draws(frame(), "text", "⚠").isEmpty());
            assertFalse(mc.click(hit.x() + 2, hit.y() + 2, 0));
            assertNull(mc.f_91080_);
        } finally {
            mc.f_91066_.f_92062_ = false;
        }
        // The cursor is freed again before the click that must succeed.
        freeCursor.run();
        assertTrue(mc.click(hit.x() + 2, hit.y() + 2, 0));
        assertInstanceOf(EncumbranceScreen.class, mc.f_91080_);
    }

    @Test
    void keyOpensTheEncumbranceScreen() {
        TestGame.join("Key");
        Minecraft mc = mc();
        KeyMapping key = mc.f_91066_.keyMappings.stream()
                .filter(k -> k.getName().equals("key.slotzero.open_encumbrance")).findFirst().orElseThrow();
        assertEquals(-1, key.getKey());
        key.setKey(75);
        try {
            mc.tapKey(75);
            mc.tick();
            assertInstanceOf(EncumbranceScreen.class, mc.f_91080_);
        } finally {
            key.setKey(-1);
        }
    }
}
