/*
 * Checks the mod's screens by driving mouse and keys on the live client. It covers the encumbrance
 * screen's figures, effect lines, scrolling and Close button; the config screen's values, text
 * filters, Done and Escape; and the inventory screen's locked rows and slots, equipment panel and
 * badge. Positions come from recorded draws or from the screen's left and top, so a layout change
 * moves both the checks and the clicks. Open screens, panel state and the edited config value are
 * reset in finally blocks or after each test.
 */
package mellania.slotzero.client;

import static mellania.slotzero.client.Client.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.platform.InputConstants;

import mellania.slotzero.TestGame;
import mellania.slotzero.capability.DifficultyMode;
import mellania.slotzero.client.gui.EncumbranceScreen;
import mellania.slotzero.client.gui.EquipmentSlotRenderer;
import mellania.slotzero.client.hud.ClientHudStateCache;
import mellania.slotzero.config.SlotZeroCommonConfig;
import mellania.slotzero.item.ModItems;
import mellania.slotzero.network.ModNetwork;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphics.Draw;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The encumbrance screen, the config screen and the inventory screen's additions, driven by mouse and keys. */
class ClientScreensTest {
    @AfterEach
    void closeScreen() {
        mc().m_91152_(null);
    }

    private static void clickOn(Draw d) {
        // Clicks the centre of the draw's box with the left button, so the click lands inside it
        // whatever its size.
        mc().click(d.x() + d.w() / 2.0, d.y() + d.h() / 2.0, 0);
    }

    @Test
    void encumbranceScreen() {
        Main game = TestGame.get();
        ServerPlayer p = TestGame.join("Enc");
        Minecraft mc = mc();
        mc.m_91152_(new EncumbranceScreen());
        // 3000 of 4000 grams is a 75% load, which the screen shows as Medium.
        sendData(p, 1, 0, 3000, 4000);
        GuiGraphics g = frame();
        List<String> texts = g.texts();
        assertTrue(texts.containsAll(List.of("Weight: 3 kg", "Capacity: 4 kg", "Load: 75%", "Status: ")), texts::toString);
        assertEquals(0xFFAAAA00, draw(g, "text", "Medium").color());
        assertEquals(0xAA0000, draw(g, "text", "-10%").color());
        assertTrue(texts.containsAll(List.of("Movement Speed:", "Hunger:", "+0.003/block")), texts::toString);
        // 500 of 4000 grams is 12.5%. Movement Speed is no longer listed, and three rows show only
        // "-".
        sendData(p, 1, 0, 500, 4000);
        texts = frame().texts();
        assertFalse(texts.contains("Movement Speed:"));
        assertEquals(3, texts.stream().filter("-"::equals).count());

        p.addEffect(new MobEffectInstance(MobEffects.f_19600_, 600, 1));
        p.addEffect(new MobEffectInstance(MobEffects.f_19598_, 600, 0));
        p.addEffect(new MobEffectInstance(MobEffects.f_19606_, 600, 1));
        game.tick(1);
        sendData(p, 1, 0, 50000, 4000);
        texts = frame().texts();
        assertTrue(texts.stream().anyMatch(t -> t.endsWith(" II \u2192 +30% Capacity")), texts::toString);
        assertTrue(texts.stream().anyMatch(t -> t.endsWith(" I \u2192 -40% Mining Speed penalty")), texts::toString);
        assertTrue(texts.stream().anyMatch(t -> t.endsWith(" II \u2192 -40% dmg, +2s delay, prevents death")), texts::toString);

        int top = draw(frame(), "text", "Weight").y();
        mc.scroll(213, 120, -20);
        int scrolled = draw(frame(), "text", "Weight").y();
        // Scrolling down 20 moves the Weight line up, but by less than 148 pixels. Scrolling up 20
        // brings it back to exactly where it was.
        assertTrue(scrolled < top && scrolled > top - 148, top + " -> " + scrolled);
        mc.scroll(213, 120, 20);
        assertEquals(top, draw(frame(), "text", "Weight").y());

        clickOn(draw(frame(), "button", "Close"));
        // Close leads to the inventory screen, not to no screen at all.
        assertInstanceOf(InventoryScreen.class, mc.f_91080_);
    }
    @Test
    void configScreen() throws Exception {
        TestGame.join("Config");
        Minecraft mc = mc();
        Screen previous = new EncumbranceScreen();
        ConfigScreenHandler.ConfigScreenFactory factory = ModLoadingContext.get()
                .extensionPoint("slotzero", ConfigScreenHandler.ConfigScreenFactory.class).orElseThrow();
        // previous is opened first and also passed as the parent, so Done and Escape can be
        // checked to return to that same instance.
        mc.m_91152_(previous);
        mc.m_91152_(factory.screenFunction().apply(mc, previous));

        // Every setting, scrolled through, shows its label beside a control holding its value.
        Map<String, String> shown = new HashMap<>();
        // 80 frames, each followed by one step of scrolling down, bring every row into view. A
        // control belongs to a label when its top is 5 pixels above the label's.
        for (int i = 0; i < 80; i++) {
            GuiGraphics g = frame();
            for (Draw label : draws(g, "text_shadow", null)) {
                g.draws().stream().filter(d -> d.kind().matches("edit_box|cycle_button") && d.y() == label.y() - 5)
                        .forEach(d -> shown.put(label.text(), d.text()));
            }
            mc.scroll(213, 120, -1);
        }
        assertEquals(23, shown.size(), shown::toString);
        assertEquals("EASY", shown.get("Default Difficulty Mode"));
        assertEquals("100", shown.get("Easy: Base Capacity (KG)"));
        assertEquals("0.75", shown.get("Medium Threshold (ratio, e.g. 0.75)"));
        assertEquals("-0.4", shown.get("Overloaded: Movement Penalty"));
        assertEquals("ON", shown.get("Enable Weight System"));
        assertEquals("OFF", shown.get("Debug Mode"));
        // Scrolling up 100 goes back to the top, where the fields used below are drawn.
        mc.scroll(213, 120, 100);

        try {
            // Done writes the edits to the file and goes back; a field refuses text its filter does not allow.
            GuiGraphics g = frame();
            clickOn(draw(g, "edit_box", "100"));
            // Starting from "100" with the cursor at the end, the filter turns "5x-" into "1005".
            // Three backspaces leave "1", "abc" is refused, and "50" then makes 150.
            mc.typeText("5x-");
            for (int i = 0; i < 3; i++) mc.tapKey(InputConstants.KEY_BACKSPACE);
            mc.typeText("abc");
            assertTrue(draws(frame(), "edit_box", null).stream().anyMatch(d -> d.text().equals("1")));
            mc.typeText("50");
            // The field still holds 0.5. Clearing it and typing "-" leaves text that is not saved,
            // so LIGHT_THRESHOLD stays 0.5 after Done.
            clickOn(draws(g, "edit_box", "0.5").get(0));
            for (int i = 0; i < 3; i++) mc.tapKey(InputConstants.KEY_BACKSPACE);
            mc.typeText("-");
            clickOn(draw(frame(), "button", "Done"));
            assertSame(previous, mc.f_91080_);
            assertEquals(150, SlotZeroCommonConfig.EASY_BASE_WEIGHT_CAPACITY.get());
            assertEquals(0.5, SlotZeroCommonConfig.LIGHT_THRESHOLD.get());
            String toml = Files.readString(FMLPaths.CONFIGDIR.get().resolve("slotzero-common.toml"));
            assertTrue(toml.contains("easyBaseWeightCapacityKG = 150"), toml);

            // Escape drops the edits.
            mc.m_91152_(factory.screenFunction().apply(mc, previous));
            // One click cycles the mode from EASY to HARDCORE; draw() fails if HARDCORE is not
            // shown.
            clickOn(draw(frame(), "cycle_button", "EASY"));
            draw(frame(), "cycle_button", "HARDCORE");
            mc.tapKey(InputConstants.KEY_ESCAPE);
            assertSame(previous, mc.f_91080_);
            assertEquals(DifficultyMode.EASY, SlotZeroCommonConfig.DEFAULT_MODE.get());
        } finally {
            // The capacity is reset and saved so that the file and later tests see 100 again.
            SlotZeroCommonConfig.EASY_BASE_WEIGHT_CAPACITY.set(100);
            SlotZeroCommonConfig.SPEC.save();
        }
    }
    @Test
    void inventoryScreen() {
        Main game = TestGame.get();
        ServerPlayer p = TestGame.join("Inv");
        use(p, ModItems.POUCH.get());
        game.tick(1);
        Minecraft mc = mc();
        // The pouch gives five unlocked hotbar slots and no backpack, so all three main rows are
        // locked.
        InventoryScreen inv = new InventoryScreen(mc.f_91074_);
        mc.m_91152_(inv);
        int left = inv.getGuiLeft();
        int top = inv.getGuiTop();
        GuiGraphics g = frame();

        // Locked main rows are covered, with the lock and its hint; a click there is refused.
        Draw cover = draws(g, "fill", null).stream().filter(d -> d.w() == 162 && d.h() == 54).findFirst().orElseThrow();
        assertEquals(List.of(left + 7, top + 83, 0xFFC6C6C6), List.of(cover.x(), cover.y(), cover.color()));
        Draw lock = draws(g, "blit", "locked_slot").stream().filter(d -> d.w() == 48).findFirst().orElseThrow();
        mc.moveMouse(lock.x() + 24, lock.y() + 24);
        assertEquals("Locked: equip a Backpack to unlock these slots", draw(frame(), "tooltip", null).text());
        // The point (left + 20, top + 90) lies inside the cover, which starts at (left + 7, top +
        // 83).
        mc.click(left + 20, top + 90, 0);
        assertEquals("This slot is locked.", mc.actionBarLines().get(mc.actionBarLines().size() - 1));

        // Five hotbar slots centred; the four locked ones show the lock and the toolbelt hint, and refuse clicks.
        assertEquals(List.of(44, 62, 80, 98, 116, -9999),
                inv.m_6262_().f_38839_.subList(36, 42).stream().map(s -> s.f_40220_).toList());
        // The four lock icons stand at columns 0, 1, 7 and 8, around the five centred slots.
        assertEquals(List.of(left + 8, left + 26, left + 134, left + 152),
                draws(g, "blit", "locked_slot").stream().filter(d -> d.w() == 16).map(Draw::x).toList());
        mc.moveMouse(left + 10, top + 145);
        assertEquals("Locked: equip a Toolbelt to unlock", draw(frame(), "tooltip", null).text());
        int messages = mc.actionBarLines().size();
        // Clicking a locked hotbar slot adds exactly one action-bar message and passes no slot
        // click to the menu.
        mc.click(left + 10, top + 145, 0);
        assertEquals(messages + 1, mc.actionBarLines().size());
        assertTrue(inv.clickedSlots().isEmpty());

        // The arrow opens the panel: equipped items and unequip buttons; only a filled slot's button sends.
        clickOn(arrow(g, left, top));
        assertTrue(EquipmentSlotRenderer.isExpanded());
        try {
            g = frame();
            // The panel item sits 31 pixels left of the inventory. Each row's unequip button is 8
            // pixels below the item's top (pouch at top + 45, button at top + 53).
            assertEquals(top + 45, draw(g, "item", "slotzero:pouch").y());
            assertEquals(left - 31, draw(g, "item", "slotzero:pouch").x());
            long packets = ModNetwork.CHANNEL.packetsDelivered();
            // top + 33 is the backpack row's button while no backpack is equipped, so the
            // delivered-packet count must stay the same.
            mc.click(left - 39, top + 33, 0);
            assertEquals(packets, ModNetwork.CHANNEL.packetsDelivered());

            use(p, ModItems.BACKPACK.get());
            game.tick(1);
            g = frame();
            assertEquals(List.of(left - 31, top + 25), List.of(draw(g, "item", "slotzero:backpack").x(), draw(g, "item", "slotzero:backpack").y()));
            // With a backpack equipped, the main-row cover is gone.
            assertTrue(draws(g, "fill", null).stream().noneMatch(d -> d.w() == 162 && d.h() == 54));
            // The pouch row's button unequips the pouch and puts it back in the server player's
            // inventory.
            mc.click(left - 39, top + 53, 0);
            assertTrue(ClientHudStateCache.getEquippedHotbarStack().m_41619_());
            assertTrue(p.m_150109_().items.stream().anyMatch(s -> s.m_41720_() == ModItems.POUCH.get()));

            clickOn(arrow(frame(), left, top));
            assertFalse(EquipmentSlotRenderer.isExpanded());
            assertTrue(draws(frame(), "item", "slotzero:backpack").isEmpty());
        } finally {
            // The expanded state is static, so the panel is collapsed here even when an assertion
            // fails.
            if (EquipmentSlotRenderer.isExpanded()) clickOn(arrow(frame(), left, top));
        }

        // The badge above the inventory opens the encumbrance screen with a click sound.
        mc.m_91106_().clear();
        Draw badge = draw(frame(), "text", "\u2696");
        assertEquals(top - 15, badge.y());
        clickOn(badge);
        assertEquals(1, mc.m_91106_().played().size());
        assertInstanceOf(EncumbranceScreen.class, mc.f_91080_);
    }

    private static Draw arrow(GuiGraphics g, int left, int top) {
        // The arrow is found by its fixed place and width: 12 pixels left of the inventory, 36
        // below its top, 10 wide.
        return draws(g, "fill", null).stream().filter(d -> d.x() == left - 12 && d.y() == top + 36 && d.w() == 10).findFirst().orElseThrow();
    }
}
