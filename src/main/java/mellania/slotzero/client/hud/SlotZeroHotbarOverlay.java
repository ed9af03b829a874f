/*
 * Draws a narrowed hotbar strip holding only the unlocked hotbar slots, plus an offhand panel,
 * cutting both from the widgets texture. The slot count comes from ClientHudStateCache and is held
 * to 1..9, one slot until the first update arrives. The strip is centred, the selector drawn only
 * over a visible slot, and the items of the first visibleSlots inventory slots rendered on top.
 */
package mellania.slotzero.client.hud;

import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

public final class SlotZeroHotbarOverlay {
    private static final ResourceLocation WIDGETS = ResourceLocation.withDefaultNamespace("textures/gui/widgets.png");
    private static final int STRIP_HEIGHT = 22;
    private static final int SLOT_WIDTH = 20;
    private static final int CAP_WIDTH = 1;
    private static final int SELECTOR_SIZE = 24;
    private static final int BOTTOM_OFFSET = 22;
    private static final int ITEM_OFFSET_X = 3;
    private static final int ITEM_OFFSET_Y = 3;

    public static final IGuiOverlay OVERLAY = (gui, g, pt, screenW, screenH) -> {
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;

        int visibleSlots = ClientHudStateCache.isInitialized()
                ? Math.max(1, Math.min(9, ClientHudStateCache.getUnlockedHotbarSlots()))
                : 1;

        int stripY = screenH - BOTTOM_OFFSET;
        // Example: 3 slots give 1 + 60 + 1 = 62 pixels, and on a 320-wide screen stripX = (320 -
        // 62) / 2 = 129.
        int stripWidth = CAP_WIDTH + (visibleSlots * SLOT_WIDTH) + CAP_WIDTH;
        int stripX = (screenW - stripWidth) / 2;

        // Draw the strip from the vanilla widgets texture: left cap, unlocked slots, right cap.
        g.m_280218_(Objects.requireNonNull(WIDGETS), stripX, stripY, 0, 0, CAP_WIDTH, STRIP_HEIGHT);
        g.m_280218_(Objects.requireNonNull(WIDGETS), stripX + CAP_WIDTH, stripY, 1, 0, visibleSlots * SLOT_WIDTH, STRIP_HEIGHT);
        g.m_280218_(Objects.requireNonNull(WIDGETS), stripX + CAP_WIDTH + (visibleSlots * SLOT_WIDTH), stripY, 181, 0, CAP_WIDTH, STRIP_HEIGHT);

        int selected = player.m_150109_().f_35977_;
        if (selected >= 0 && selected < visibleSlots) {
            // The 24-pixel selector starts one pixel left of and above its slot so it frames the
            // 22-pixel strip; selected 2 with stripX 129 gives 129 + 1 + 40 - 1 = 169.
            int selectorX = stripX + CAP_WIDTH + (selected * SLOT_WIDTH) - 1;
            int selectorY = stripY - 1;
            g.m_280218_(Objects.requireNonNull(WIDGETS), selectorX, selectorY, 0, STRIP_HEIGHT, SELECTOR_SIZE, SELECTOR_SIZE);
        }

        // Offhand panel, placed left of the full-width vanilla hotbar position.
        int offhandX = (screenW / 2) - 91 - 29 - 2;
        // The offhand panel does not move with visibleSlots; on a 320-wide screen offhandX is 160
        // - 91 - 29 - 2 = 38.
        g.m_280218_(Objects.requireNonNull(WIDGETS), offhandX, stripY - 1, 24, STRIP_HEIGHT, 29, SELECTOR_SIZE);

        ItemStack offhand = player.m_21206_();
        if (!offhand.m_41619_()) {
            renderStack(mc, g, player, offhand, offhandX + 4 + ITEM_OFFSET_X, stripY + ITEM_OFFSET_Y, -1);
        }

        // Empty slots are skipped; the slot index is passed on as the seed, while the offhand
        // stack uses -1.
        for (int i = 0; i < visibleSlots; i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_41619_()) continue;
            int itemX = stripX + CAP_WIDTH + (i * SLOT_WIDTH) + ITEM_OFFSET_X;
            int itemY = stripY + ITEM_OFFSET_Y;
            renderStack(mc, g, player, stack, itemX, itemY, i);
        }
    };

    /**
     * Draws the item at (x, y) and then, through m_280370_, its decorations at the same position,
     * so both layers line up.
     */
    private static void renderStack(Minecraft mc, GuiGraphics g, Player player, ItemStack stack, int x, int y, int seed) {
        Font font = Objects.requireNonNull(mc.f_91062_);
        g.m_280638_(Objects.requireNonNull(player), Objects.requireNonNull(stack), x, y, seed);
        g.m_280370_(font, Objects.requireNonNull(stack), x, y);
    }

    private SlotZeroHotbarOverlay() {
    }
}
