/*
 * Draws a small tier badge near the bottom-right corner and records where it drew it. The overlay
 * lambda draws nothing, and clears isVisible, when there is no player, a screen is open, an option
 * flag is set or the cache has had no update; otherwise it centres the badge through drawBadge.
 * drawBadge colours the text by tier, pulses it when overloaded and stores the box in lastX,
 * lastY, lastW and lastH, which a click handler reads together with isVisible.
 */
package mellania.slotzero.client.hud;

import mellania.slotzero.weight.EncumbranceTier;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

public final class EncumbranceBadgeOverlay {
    /**
     * Bounds of the last drawn badge in GUI-scaled pixels; they are only rewritten when the badge
     * is drawn, so they go stale while it is hidden.
     */
    public static int lastX = 0;
    public static int lastY = 0;
    public static int lastW = 0;
    public static int lastH = 0;
    public static boolean isVisible = false;

    public static final IGuiOverlay OVERLAY = (gui, g, pt, screenW, screenH) -> {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91066_.f_92062_ || mc.f_91074_ == null) {
            isVisible = false;
            return;
        }
        
        if (mc.f_91080_ != null) {
            isVisible = false;
            return; // don't draw on top of inventory/chat
        }
        
        if (!ClientHudStateCache.isInitialized()) {
            isVisible = false;
            return;
        }

        EncumbranceTier tier = ClientHudStateCache.getCurrentTier();
        String tierName = Component.m_237115_("gui.slotzero.encumbrance.tier." + tier.name().toLowerCase(Locale.ROOT)).getString();
        String text = (tier == EncumbranceTier.OVERLOADED ? "⚠ " : "⚖ ") + tierName;

        int textWidth = mc.f_91062_.m_92895_(text);

        // Anchor the badge centre near the bottom-right corner of the screen
        int targetX = screenW - 5 - (textWidth + 8) / 2;
        int targetY = screenH - 20;

        // Example: screenW 320 and textWidth 40 give targetX 320 - 5 - 24 = 291; drawBadge makes w
        // 48 and x 291 - 24 = 267, so the right edge sits at 315, 5 pixels from the screen edge.
        drawBadge(g, mc, targetX, targetY);
        isVisible = true;
    };

    public static void drawBadge(GuiGraphics g, Minecraft mc, int targetX, int targetY) {
        EncumbranceTier tier = ClientHudStateCache.getCurrentTier();
        String tierName = Component.m_237115_("gui.slotzero.encumbrance.tier." + tier.name().toLowerCase(Locale.ROOT)).getString();
        String text = (tier == EncumbranceTier.OVERLOADED ? "⚠ " : "⚖ ") + tierName;

        int color = 0xFF55FF55; // Green
        switch (tier) {
            case MEDIUM -> color = 0xFFFFFF55; // Yellow
            case HEAVY -> color = 0xFFFFAA00;  // Orange
            case OVERLOADED -> color = 0xFFAA0000; // Red
            default -> {}
        }

        // Pulse for OVERLOADED
        int alpha = 255;
        LocalPlayer player = mc.f_91074_;
        if (tier == EncumbranceTier.OVERLOADED && player != null) {
            long ticks = player.f_19797_;
            // The int cast truncates 63 * sin toward zero, so alpha swings between 129 and 255,
            // one full cycle about every 31 ticks (2π / 0.2).
            alpha = 192 + (int)(63 * Math.sin(ticks * 0.2));
            color = (alpha << 24) | (color & 0x00FFFFFF);
        }

        Font font = mc.f_91062_;
        int textWidth = font.m_92895_(text);

        int paddingX = 4;
        int paddingY = 3;
        int w = textWidth + paddingX * 2;
        int h = 14;

        // targetX is the horizontal centre of the badge
        int x = targetX - (w / 2);
        int y = targetY;

        lastX = x;
        lastY = y;
        lastW = w;
        lastH = h;

        // Translucent background
        int bgAlpha = (tier == EncumbranceTier.OVERLOADED) ? (alpha / 2) : 128;
        // Overloaded backgrounds use half the pulse alpha, 64 to 127; other tiers use a fixed 128.
        int bgColor = bgAlpha << 24; // Translucent black
        g.m_280509_(x, y, x + w, y + h, bgColor);

        // Border
        int borderColor = (tier == EncumbranceTier.OVERLOADED) ? ((alpha / 2) << 24) | 0xFF0000 : 0x80555555;
        // The border is four 1-pixel rectangles drawn inside the box, so it does not widen the
        // bounds stored above.
        g.m_280509_(x, y, x + w, y + 1, borderColor); // top
        g.m_280509_(x, y + h - 1, x + w, y + h, borderColor); // bottom
        g.m_280509_(x, y, x + 1, y + h, borderColor); // left
        g.m_280509_(x + w - 1, y, x + w, y + h, borderColor); // right

        g.m_280056_(font, text, x + paddingX, y + paddingY, color, false);
    }

    private EncumbranceBadgeOverlay() {
    }
}
