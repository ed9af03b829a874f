/*
 * Adds a collapsible equipment side panel and slot-locking overlays to the player's inventory
 * screen, all on the client. The background render handler draws a toggle arrow and the
 * encumbrance badge, and rebuilds the hotbar row so only the unlocked slots show, centred. When
 * the panel is expanded, it also draws two equipment slots with unequip buttons. The post-render
 * handler then draws the locked main-inventory overlay and tooltips on top. The press handler
 * repeats the same coordinate formulas to toggle the panel, open the encumbrance screen, send
 * unequip packets, or swallow clicks on locked or panel areas. All four handlers read the static
 * expanded flag, and unlock counts and equipped stacks come from ClientHudStateCache.
 */
package mellania.slotzero.client.gui;

import mellania.slotzero.client.hud.ClientHudStateCache;
import mellania.slotzero.client.hud.EncumbranceBadgeOverlay;
import mellania.slotzero.network.EquipmentSlotClickPacket;
import mellania.slotzero.network.ModNetwork;

import java.util.Objects;

import javax.annotation.Nonnull;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ContainerScreenEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "slotzero", value = Dist.CLIENT)
public final class EquipmentSlotRenderer {

    /**
     * Cell pitch shared by slot backgrounds, hotbar cells and inventory rows; nine cells give the
     * 162-pixel rows used below.
     */
    private static final int SLOT_SIZE = 18;

    @Nonnull
    private static final ResourceLocation LOCKED_SLOT_ICON = Objects.requireNonNull(
            ResourceLocation.fromNamespaceAndPath("slotzero", "textures/gui/locked_slot.png"));

    private static final int GUI_BG = 0xFFC6C6C6;
    private static final int GUI_EDGE_BOT = 0xFF555555;

    private static final int ARROW_W = 10;
    private static final int ARROW_H = 14;
    /**
     * Offsets from guiTop for the two equipment slots; the 20-pixel gap leaves 2 pixels between
     * the 18-pixel slots.
     */
    private static final int CHEST_SLOT_Y = 24;
    private static final int LEGS_SLOT_Y = 44;

    /**
     * Values sent in EquipmentSlotClickPacket to say which equipment slot the unequip button was
     * pressed for.
     */
    public static final int BACKPACK_SLOT_TYPE = 0;
    public static final int HOTBAR_ITEM_SLOT_TYPE = 1;

    /**
     * Private and changed only by an arrow click, so the panel stays open or closed across later
     * openings of the inventory.
     */
    private static boolean expanded = false;

    private EquipmentSlotRenderer() {}

    @SubscribeEvent
    public static void onRenderBackground(ContainerScreenEvent.Render.Background event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        // Checks the current screen rather than the event's screen, so other container screens get
        // none of these drawings.
        if (!(mc.f_91080_ instanceof InventoryScreen)) return;

        int guiLeft = event.getContainerScreen().getGuiLeft();
        int guiTop = event.getContainerScreen().getGuiTop();
        GuiGraphics gfx = event.getGuiGraphics();
        Font font = Objects.requireNonNull(mc.f_91062_);

        ItemStack backpack = getBackpackStack();
        ItemStack hotbarItem = getHotbarItemStack();

        // The arrow sits 2 pixels left of the GUI edge; these two formulas must stay identical to
        // the ones in onMouseClicked or clicks stop matching the drawn button.
        int arrowX = guiLeft - ARROW_W - 2;
        int arrowY = guiTop + 24 + 12;

        // The background event supplies no cursor position here, so the window cursor is rescaled
        // into GUI units for the hover tests.
        double scaledMouseX = getScaledMouseX(mc);
        double scaledMouseY = getScaledMouseY(mc);

        boolean hoverArrow = isInside(scaledMouseX, scaledMouseY, arrowX, arrowY, ARROW_W, ARROW_H);
        drawArrowButton(gfx, arrowX, arrowY, expanded, hoverArrow);

        // Runs every frame, so the hotbar slot positions are rewritten on each render, before the
        // panel check can return early.
        centerHotbarSlots(mc, gfx, guiLeft, guiTop);

        // Draw encumbrance HUD badge at top of inventory
        if (ClientHudStateCache.isInitialized()) {
            int badgeCenterX = guiLeft + 88;
            int badgeY = guiTop - 18;
            EncumbranceBadgeOverlay.drawBadge(gfx, mc, badgeCenterX, badgeY);

            // The hover rectangle is read from EncumbranceBadgeOverlay's last* fields after
            // drawBadge; the click and release handlers test the same fields.
            boolean hoverBadge = isInside(scaledMouseX, scaledMouseY,
                    EncumbranceBadgeOverlay.lastX, EncumbranceBadgeOverlay.lastY,
                    EncumbranceBadgeOverlay.lastW, EncumbranceBadgeOverlay.lastH);
            if (hoverBadge) {
                gfx.m_280509_(EncumbranceBadgeOverlay.lastX, EncumbranceBadgeOverlay.lastY,
                        EncumbranceBadgeOverlay.lastX + EncumbranceBadgeOverlay.lastW,
                        EncumbranceBadgeOverlay.lastY + EncumbranceBadgeOverlay.lastH,
                        0x40FFFFFF);
            }
        }

        // A collapsed panel draws nothing more; the arrow, hotbar and badge above are drawn in
        // both states.
        if (!expanded) return;

        // With guiLeft 100, arrowX is 88, slotX is 68 and the unequip buttons sit at btnX 56,
        // spanning 56 to 65.
        int slotX = arrowX - SLOT_SIZE - 2;
        int backpackY = guiTop + CHEST_SLOT_Y;
        int pouchY = guiTop + LEGS_SLOT_Y;

        drawSlotBackground(gfx, slotX, backpackY);
        drawSlotBackground(gfx, slotX, pouchY);

        int btnX = slotX - 12;
        // The 10x10 buttons are offset by 4 so they sit centred beside the 18-pixel slots: (18 -
        // 10) / 2 = 4.
        boolean hoverBackpackBtn = isInside(scaledMouseX, scaledMouseY, btnX, backpackY + 4, 10, 10);
        boolean hoverHotbarItemBtn = isInside(scaledMouseX, scaledMouseY, btnX, pouchY + 4, 10, 10);

        // The hover highlight shows only when the slot holds an item, matching the click handler,
        // which sends a packet only for a non-empty stack.
        drawUnequipButton(gfx, btnX, backpackY + 4, hoverBackpackBtn && !backpack.m_41619_());
        drawUnequipButton(gfx, btnX, pouchY + 4, hoverHotbarItemBtn && !hotbarItem.m_41619_());

        if (!backpack.m_41619_()) {
            // Items go at +1 so they sit inside the slot's 1-pixel border.
            gfx.m_280480_(backpack, slotX + 1, backpackY + 1);
            gfx.m_280370_(font, backpack, slotX + 1, backpackY + 1);
        }
        if (!hotbarItem.m_41619_()) {
            gfx.m_280480_(hotbarItem, slotX + 1, pouchY + 1);
            gfx.m_280370_(font, hotbarItem, slotX + 1, pouchY + 1);
        }
    }

    private static final int SLOT_BG = 0xFF8B8B8B;
    private static final int BORDER_DARK = 0xFF373737;
    private static final int BORDER_LIGHT = 0xFFFFFFFF;

    /**
     * Builds an 18x18 slot from a dark top and left edge, a light bottom and right edge, and a
     * 16x16 interior fill from x+1 to x+17.
     */
    private static void drawSlotBackground(GuiGraphics gfx, int x, int y) {
        gfx.m_280509_(x, y, x + SLOT_SIZE, y + 1, BORDER_DARK);
        gfx.m_280509_(x, y + 1, x + 1, y + SLOT_SIZE - 1, BORDER_DARK);
        gfx.m_280509_(x, y + SLOT_SIZE - 1, x + SLOT_SIZE, y + SLOT_SIZE, BORDER_LIGHT);
        gfx.m_280509_(x + SLOT_SIZE - 1, y + 1, x + SLOT_SIZE, y + SLOT_SIZE - 1, BORDER_LIGHT);
        gfx.m_280509_(x + 1, y + 1, x + SLOT_SIZE - 1, y + SLOT_SIZE - 1, SLOT_BG);
    }

    private static final int ARROW_BG = 0xFF555555;
    private static final int ARROW_BG_HOVER = 0xFF777777;
    private static final int ARROW_FG = 0xFFCCCCCC;

    /**
     * Draws the framed button, then a triangle pointing right when expanded and left when
     * collapsed; with x 88 and y 136 the centre is (93, 143).
     */
    private static void drawArrowButton(GuiGraphics gfx, int x, int y, boolean isExpanded, boolean isHovered) {
        int bgColor = isHovered ? ARROW_BG_HOVER : ARROW_BG;
        gfx.m_280509_(x, y, x + ARROW_W, y + ARROW_H, bgColor);
        gfx.m_280509_(x, y, x + ARROW_W, y + 1, BORDER_DARK);
        gfx.m_280509_(x, y, x + 1, y + ARROW_H, BORDER_DARK);
        gfx.m_280509_(x, y + ARROW_H - 1, x + ARROW_W, y + ARROW_H, BORDER_LIGHT);
        gfx.m_280509_(x + ARROW_W - 1, y, x + ARROW_W, y + ARROW_H, BORDER_LIGHT);

        int cx = x + ARROW_W / 2;
        int cy = y + ARROW_H / 2;

        if (isExpanded) {
            drawTriangleRight(gfx, cx - 2, cy);
        } else {
            drawTriangleLeft(gfx, cx + 1, cy);
        }
    }

    /**
     * Three columns of height 1, 3 and 5 grow to the right of the tip, giving a 3-pixel-wide
     * triangle whose point faces left.
     */
    private static void drawTriangleLeft(GuiGraphics gfx, int tipX, int centerY) {
        gfx.m_280509_(tipX, centerY, tipX + 1, centerY + 1, ARROW_FG);
        gfx.m_280509_(tipX + 1, centerY - 1, tipX + 2, centerY + 2, ARROW_FG);
        gfx.m_280509_(tipX + 2, centerY - 2, tipX + 3, centerY + 3, ARROW_FG);
    }

    /**
     * Mirror of drawTriangleLeft: the single-pixel tip is the rightmost column at tipX + 2, so the
     * point faces right.
     */
    private static void drawTriangleRight(GuiGraphics gfx, int tipX, int centerY) {
        gfx.m_280509_(tipX + 2, centerY, tipX + 3, centerY + 1, ARROW_FG);
        gfx.m_280509_(tipX + 1, centerY - 1, tipX + 2, centerY + 2, ARROW_FG);
        gfx.m_280509_(tipX, centerY - 2, tipX + 1, centerY + 3, ARROW_FG);
    }

    /**
     * A 1-pixel frame around an inner fill whose colour follows hover, then four corner pixels at
     * offsets 3 and 6 plus a 2x2 centre at offset 4, forming an X.
     */
    private static void drawUnequipButton(GuiGraphics gfx, int btnX, int btnY, boolean hovered) {
        int btnColor = hovered ? 0xFFFF5555 : 0xFFAA0000;
        gfx.m_280509_(btnX, btnY, btnX + 10, btnY + 10, 0xFF000000);
        gfx.m_280509_(btnX + 1, btnY + 1, btnX + 9, btnY + 9, btnColor);
        gfx.m_280509_(btnX + 3, btnY + 3, btnX + 4, btnY + 4, 0xFFFFFFFF);
        gfx.m_280509_(btnX + 6, btnY + 3, btnX + 7, btnY + 4, 0xFFFFFFFF);
        gfx.m_280509_(btnX + 4, btnY + 4, btnX + 6, btnY + 6, 0xFFFFFFFF);
        gfx.m_280509_(btnX + 3, btnY + 6, btnX + 4, btnY + 7, 0xFFFFFFFF);
        gfx.m_280509_(btnX + 6, btnY + 6, btnX + 7, btnY + 7, 0xFFFFFFFF);
    }

    @SubscribeEvent
    public static void onRenderPost(ScreenEvent.Render.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        if (!(event.getScreen() instanceof InventoryScreen screen)) return;

        int guiLeft = screen.getGuiLeft();
        int guiTop = screen.getGuiTop();
        GuiGraphics gfx = event.getGuiGraphics();
        Font font = Objects.requireNonNull(mc.f_91062_);

        // Draw locked overlay over main inventory
        int unlockedMain = ClientHudStateCache.getUnlockedMainInventorySlots();
        // Any partly unlocked row counts as a visible row: 10 unlocked slots give ceil(1.11) = 2
        // visible and 1 locked row, 0 give 3 locked, and 27 or more lock none.
        int visibleRows = Math.min(3, (int) Math.ceil(unlockedMain / 9.0));
        int lockedRows = 3 - visibleRows;
        if (lockedRows > 0) {
            int mainInvX = guiLeft + 7;
            int mainInvY = guiTop + 83;
            int mainInvW = 162;
            // The locked block starts right under the visible rows; with 2 visible, it starts at
            // guiTop + 83 + 36 = guiTop + 119 and is 18 high.
            int lockedStartY = mainInvY + (visibleRows * SLOT_SIZE);
            int lockedH = lockedRows * SLOT_SIZE;

            // Backdrop
            gfx.m_280509_(mainInvX, lockedStartY, mainInvX + mainInvW, lockedStartY + lockedH, GUI_BG);
            // The edge line separates the locked block from visible rows above it, so it is
            // skipped when all three rows are locked.
            if (visibleRows > 0) {
                gfx.m_280509_(mainInvX, lockedStartY, mainInvX + mainInvW, lockedStartY + 1, GUI_EDGE_BOT);
            }

            final int LOCK_ICON_SIZE = 16;
            final int MAIN_INV_LOCK_SIZE = 48;
            // The 16x16 texture is scaled to 48x48 and centred on the block: x offset (162 - 48) /
            // 2 = 57, and with one locked row the y offset is (18 - 48) / 2 = -15, so the icon
            // overhangs the strip on both sides.
            int lockIconX = mainInvX + (mainInvW - MAIN_INV_LOCK_SIZE) / 2;
            int lockIconY = lockedStartY + (lockedH - MAIN_INV_LOCK_SIZE) / 2;
            gfx.m_280411_(LOCKED_SLOT_ICON, lockIconX, lockIconY, MAIN_INV_LOCK_SIZE, MAIN_INV_LOCK_SIZE, 0, 0, LOCK_ICON_SIZE, LOCK_ICON_SIZE, LOCK_ICON_SIZE, LOCK_ICON_SIZE);

            double mouseX = getScaledMouseX(mc);
            double mouseY = getScaledMouseY(mc);
            if (isInside(mouseX, mouseY, lockIconX, lockIconY, MAIN_INV_LOCK_SIZE, MAIN_INV_LOCK_SIZE)) {
                gfx.m_280557_(font, Objects.requireNonNull(Component.m_237115_("tooltip.slotzero.unlock_hint")), (int) mouseX, (int) mouseY);
            }
        }

        // Tooltips for the side-panel items; the else-if shows at most one, and only when that
        // slot holds an item.
        if (expanded) {
            double mouseX = getScaledMouseX(mc);
            double mouseY = getScaledMouseY(mc);

            int arrowX = guiLeft - ARROW_W - 2;
            int slotX = arrowX - SLOT_SIZE - 2;
            int backpackY = guiTop + CHEST_SLOT_Y;
            int pouchY = guiTop + LEGS_SLOT_Y;

            if (isInside(mouseX, mouseY, slotX, backpackY, SLOT_SIZE, SLOT_SIZE)) {
                ItemStack backpack = getBackpackStack();
                if (!backpack.m_41619_()) {
                    gfx.m_280153_(font, backpack, (int) mouseX, (int) mouseY);
                }
            } else if (isInside(mouseX, mouseY, slotX, pouchY, SLOT_SIZE, SLOT_SIZE)) {
                ItemStack pouch = getHotbarItemStack();
                if (!pouch.m_41619_()) {
                    gfx.m_280153_(font, pouch, (int) mouseX, (int) mouseY);
                }
            }
        }

        // Tooltips for locked hotbar slots
        {
            // Clamped to 1 through 9 and set to 1 before the cache is initialized; onMouseClicked
            // and centerHotbarSlots use the same formula, and all three must agree.
            int unlockedHotbar = ClientHudStateCache.isInitialized()
                    ? Math.max(1, Math.min(9, ClientHudStateCache.getUnlockedHotbarSlots()))
                    : 1;
            if (unlockedHotbar < 9) {
                // Locked cells are those outside startSlotIndex to startSlotIndex + unlocked - 1:
                // with 3 unlocked that is cells 3 to 5; with 4 unlocked, (9 - 4) / 2 = 2, so cells
                // 2 to 5 are open and the right side keeps one more locked cell.
                int startSlotIndex = (9 - unlockedHotbar) / 2;
                int slotsY = guiTop + 141;

                double hbMouseX = getScaledMouseX(mc);
                double hbMouseY = getScaledMouseY(mc);

                for (int i = 0; i < 9; i++) {
                    if (i >= startSlotIndex && i < startSlotIndex + unlockedHotbar) {
                        continue;
                    }
                    int centeredSlotX = guiLeft + 7 + (i * SLOT_SIZE);
                    int invSlotX = centeredSlotX + 1;
                    int invSlotY = slotsY + 1;

                    final int LOCK_ICON_SIZE = 16;
                    // The tooltip hot area is the 16x16 icon inside each locked cell, not the full
                    // 18-pixel cell used by the click test.
                    if (isInside(hbMouseX, hbMouseY, invSlotX, invSlotY, LOCK_ICON_SIZE, LOCK_ICON_SIZE)) {
                        String keyHover;
                        // With only cell 4 unlocked, locked cells 2, 3, 5 and 6 get the pouch key
                        // and the outer cells the toolbelt key; any larger count uses the toolbelt
                        // key for all.
                        if (unlockedHotbar == 1) {
                            keyHover = (i >= 2 && i <= 6) ? "tooltip.slotzero.hotbar_locked_pouch" : "tooltip.slotzero.hotbar_locked_toolbelt";
                        } else {
                            keyHover = "tooltip.slotzero.hotbar_locked_toolbelt";
                        }
                        gfx.m_280557_(font, Objects.requireNonNull(Component.m_237115_(keyHover)), (int) hbMouseX, (int) hbMouseY);
                        // Cells do not overlap, so once one tooltip is drawn no other cell can
                        // match.
                        break;
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void onMouseClicked(ScreenEvent.MouseButtonPressed.Pre event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        if (!(mc.f_91080_ instanceof InventoryScreen screen)) return;

        // Only button 0 is handled; other buttons pass through even over the panel or locked
        // slots.
        if (event.getButton() != 0) return;

        int guiLeft = screen.getGuiLeft();
        int guiTop = screen.getGuiTop();
        double mouseX = event.getMouseX();
        double mouseY = event.getMouseY();

        int arrowX = guiLeft - ARROW_W - 2;
        int arrowY = guiTop + 24 + 12;

        // Tested before the expanded checks, so the arrow toggles the panel in both states.
        if (isInside(mouseX, mouseY, arrowX, arrowY, ARROW_W, ARROW_H)) {
            expanded = !expanded;
            event.setCanceled(true);
            return;
        }

        // Click encumbrance badge opens the Encumbrance screen
        if (ClientHudStateCache.isInitialized() && isInside(mouseX, mouseY,
                EncumbranceBadgeOverlay.lastX, EncumbranceBadgeOverlay.lastY,
                EncumbranceBadgeOverlay.lastW, EncumbranceBadgeOverlay.lastH)) {
            // Plays the sound, then replaces the inventory screen with EncumbranceScreen, before
            // cancelling the press.
            mc.m_91106_().m_120367_(Objects.requireNonNull(SimpleSoundInstance.m_263171_(
                    Objects.requireNonNull(SoundEvents.f_12490_), 1.0F)));
            mc.m_91152_(new EncumbranceScreen());
            event.setCanceled(true);
            return;
        }

        int slotX = arrowX - SLOT_SIZE - 2;
        int btnX = slotX - 12;
        int backpackY = guiTop + CHEST_SLOT_Y;
        int pouchY = guiTop + LEGS_SLOT_Y;

        // The press is cancelled even when the slot is empty, but a packet is sent only when the
        // cached stack holds an item; the server acts on the packet, not on the client's change.
        if (expanded && isInside(mouseX, mouseY, btnX, backpackY + 4, 10, 10)) {
            if (!getBackpackStack().m_41619_()) {
                ModNetwork.CHANNEL.sendToServer(new EquipmentSlotClickPacket(BACKPACK_SLOT_TYPE));
            }
            event.setCanceled(true);
            return;
        }

        if (expanded && isInside(mouseX, mouseY, btnX, pouchY + 4, 10, 10)) {
            if (!getHotbarItemStack().m_41619_()) {
                ModNetwork.CHANNEL.sendToServer(new EquipmentSlotClickPacket(HOTBAR_ITEM_SLOT_TYPE));
            }
            event.setCanceled(true);
            return;
        }

        // Presses on the panel slots themselves do nothing but are still swallowed.
        if (expanded && (isInside(mouseX, mouseY, slotX, backpackY, SLOT_SIZE, SLOT_SIZE) ||
            isInside(mouseX, mouseY, slotX, pouchY, SLOT_SIZE, SLOT_SIZE))) {
            event.setCanceled(true);
            return;
        }

        // Check for locked main inventory slot click
        int unlockedMain = ClientHudStateCache.getUnlockedMainInventorySlots();
        // Same row arithmetic as onRenderPost, so the click area matches the drawn backdrop; a
        // press anywhere in it shows the slot_locked message instead of reaching the screen.
        int visibleRows = Math.min(3, (int) Math.ceil(unlockedMain / 9.0));
        int lockedRows = 3 - visibleRows;
        if (lockedRows > 0) {
            int mainInvX = guiLeft + 7;
            int mainInvY = guiTop + 83;
            int mainInvW = 162;
            int lockedStartY = mainInvY + (visibleRows * SLOT_SIZE);
            int lockedH = lockedRows * SLOT_SIZE;
            if (isInside(mouseX, mouseY, mainInvX, lockedStartY, mainInvW, lockedH)) {
                Objects.requireNonNull(mc.f_91074_).m_5661_(Objects.requireNonNull(Component.m_237115_("message.slotzero.slot_locked")), true);
                event.setCanceled(true);
                return;
            }
        }

        // Check for locked hotbar slot click
        {
            int unlockedHotbar = ClientHudStateCache.isInitialized()
                    ? Math.max(1, Math.min(9, ClientHudStateCache.getUnlockedHotbarSlots()))
                    : 1;
            if (unlockedHotbar < 9) {
                int startSlotIndex = (9 - unlockedHotbar) / 2;
                int slotsY = guiTop + 141;
                for (int i = 0; i < 9; i++) {
                    if (i >= startSlotIndex && i < startSlotIndex + unlockedHotbar) continue;
                    int centeredSlotX = guiLeft + 7 + (i * SLOT_SIZE);
                    // The click test covers the whole 18x18 cell, while the tooltip covers only
                    // the 16x16 icon, so the cell's outer pixels block clicks without showing a
                    // tooltip.
                    if (isInside(mouseX, mouseY, centeredSlotX, slotsY, SLOT_SIZE, SLOT_SIZE)) {
                        Objects.requireNonNull(mc.f_91074_).m_5661_(Objects.requireNonNull(Component.m_237115_("message.slotzero.slot_locked")), true);
                        event.setCanceled(true);
                        return;
                    }
                }
            }
        }

        // Catch-all for the expanded panel: any remaining press in the 50-pixel strip left of
        // guiLeft and 100 pixels down from guiTop is cancelled. The furthest element, the unequip
        // buttons at guiLeft - 44, falls inside it.
        if (expanded && mouseX >= guiLeft - 50 && mouseX < guiLeft
                && mouseY >= guiTop && mouseY < guiTop + 100) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onMouseReleased(ScreenEvent.MouseButtonReleased.Pre event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        if (!(mc.f_91080_ instanceof InventoryScreen screen)) return;

        if (event.getButton() != 0) return;

        int guiLeft = screen.getGuiLeft();
        int guiTop = screen.getGuiTop();
        double mouseX = event.getMouseX();
        double mouseY = event.getMouseY();

        if (expanded && mouseX >= guiLeft - 50 && mouseX < guiLeft
                && mouseY >= guiTop && mouseY < guiTop + 100) {
            event.setCanceled(true);
            return;
        }

        // Cancel badge click release to prevent vanilla handling
        if (ClientHudStateCache.isInitialized() && isInside(mouseX, mouseY,
                EncumbranceBadgeOverlay.lastX, EncumbranceBadgeOverlay.lastY,
                EncumbranceBadgeOverlay.lastW, EncumbranceBadgeOverlay.lastH)) {
            event.setCanceled(true);
        }
    }

    /**
     * Covers the 162x18 hotbar row, then gives the first unlockedHotbar hotbar slots (menu slots
     * 36 onward) new coordinates packed to the centre and draws their backgrounds. The rest are
     * parked at -9999, and lock icons are drawn in the cells left uncovered.
     */
    private static void centerHotbarSlots(Minecraft mc, GuiGraphics gfx, int guiLeft, int guiTop) {
        if (!(mc.f_91080_ instanceof InventoryScreen invScreen)) return;
        InventoryMenu menu = invScreen.m_6262_();

        int unlockedHotbar = ClientHudStateCache.isInitialized()
                ? Math.max(1, Math.min(9, ClientHudStateCache.getUnlockedHotbarSlots()))
                : 1;

        // Cover original hotbar slot row with background
        int hotbarBgW = 9 * SLOT_SIZE;
        int hotbarBgX = guiLeft + 7;
        int hotbarBgY = guiTop + 141;
        int hotbarBgH = SLOT_SIZE;
        gfx.m_280509_(hotbarBgX, hotbarBgY, hotbarBgX + hotbarBgW, hotbarBgY + hotbarBgH, GUI_BG);

        int totalWidth = unlockedHotbar * SLOT_SIZE;
        // Unlocked slots are centred in the 162-wide row on whole cells, as the lock icons are; with
        // 3 unlocked, totalWidth is 54 and startX is 8 + 54 = 62, relative to guiLeft.
        int startX = 8 + (hotbarBgW - totalWidth) / 2 / SLOT_SIZE * SLOT_SIZE;
        int targetY = 142; // Slot positions live at baseY+1

        for (int i = 0; i < 9; i++) {
            Slot slot = menu.f_38839_.get(36 + i);
            // Slot i is shown at startX + i * 18: with 3 unlocked, slots 36, 37 and 38 get x 62,
            // 80 and 98, filling cells 3 to 5, which the lock loop below skips.
            if (i < unlockedHotbar) {
                int newX = startX + (i * SLOT_SIZE);
                slot.f_40220_ = newX;
                slot.f_40221_ = targetY;

                int absoluteX = guiLeft + newX;
                int absoluteY = hotbarBgY; // background top at baseY

                // The background starts 1 pixel left of and above the slot position, because items
                // sit inside the 1-pixel border.
                drawSlotBackground(gfx, absoluteX - 1, absoluteY);
            } else {
                slot.f_40220_ = -9999;
                slot.f_40221_ = -9999;
            }
        }

        // Draw locked icons for non-unlocked hotbar slots
        if (unlockedHotbar < 9) {
            int startSlotIndex = (9 - unlockedHotbar) / 2;
            for (int i = 0; i < 9; i++) {
                if (i >= startSlotIndex && i < startSlotIndex + unlockedHotbar) continue;
                int centeredSlotX = guiLeft + 7 + (i * SLOT_SIZE);
                int invSlotX = centeredSlotX + 1;
                int invSlotY = hotbarBgY + 1; // slot icon inside slot area
                final int LOCK_ICON_SIZE = 16;
                gfx.m_280411_(LOCKED_SLOT_ICON, invSlotX, invSlotY, LOCK_ICON_SIZE, LOCK_ICON_SIZE, 0, 0, LOCK_ICON_SIZE, LOCK_ICON_SIZE, LOCK_ICON_SIZE, LOCK_ICON_SIZE);
            }
        }
    }

    private static boolean isInside(double mx, double my, int x, int y, int w, int h) {
        // Half-open test: the left and top edges count and the right and bottom do not, so x 10
        // with w 10 accepts 10 <= mx < 20.
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    private static double getScaledMouseX(Minecraft mc) {
        // Rescales the raw cursor position by the ratio of two window measurements, the same
        // conversion used for the y axis below, so it can be compared with the GUI coordinates
        // used for drawing.
        return mc.f_91067_.m_91589_() * mc.m_91268_().m_85445_() / mc.m_91268_().m_85443_();
    }

    private static double getScaledMouseY(Minecraft mc) {
        return mc.f_91067_.m_91594_() * mc.m_91268_().m_85446_() / mc.m_91268_().m_85444_();
    }

    private static ItemStack getBackpackStack() {
        // Before the cache is initialized, the f_41583_ constant is returned, so callers'
        // emptiness checks treat the slot as holding nothing.
        if (!ClientHudStateCache.isInitialized()) {
            return ItemStack.f_41583_;
        }
        return ClientHudStateCache.getEquippedBackpackStack();
    }

    private static ItemStack getHotbarItemStack() {
        if (!ClientHudStateCache.isInitialized()) {
            return ItemStack.f_41583_;
        }
        return ClientHudStateCache.getEquippedHotbarStack();
    }

    /**
     * Exposes the slot pitch and the panel state to other classes; the state can be read but not
     * set from outside.
     */
    public static int getSlotSize() { return SLOT_SIZE; }
    public static boolean isExpanded() { return expanded; }
}
