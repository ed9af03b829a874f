/*
 * Shows a centred 220 by 200 panel that reports the client's cached weight, capacity, load ratio
 * and tier. It also lists the configured penalties for that tier and the potion effects that
 * change them. Each frame, rendering lays out the sections top-down with a running y cursor and
 * records the resulting content height. The scroll handler then uses that height to clamp the
 * scroll offset, so scrolling bounds always lag one frame behind the content. The Close button and
 * Escape both route through the close method, which reopens the player inventory when a player
 * exists.
 */
package mellania.slotzero.client.gui;

import mellania.slotzero.client.hud.ClientHudStateCache;
import mellania.slotzero.config.SlotZeroCommonConfig;
import mellania.slotzero.weight.EncumbranceTier;

import java.text.DecimalFormat;
import java.util.Locale;
import java.util.Objects;

import javax.annotation.Nonnull;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

/**
 * Encumbrance information screen showing weight, tier, active penalties and modifiers.
 *
 * Scrolling is done with a PoseStack translation inside a scissor area.
 */
public class EncumbranceScreen extends Screen {

    private final int imageWidth = 220;
    private final int imageHeight = 200;
    private int leftPos;
    private int topPos;

    private double scrollOffset = 0;
    private int maxContentHeight = 0;

    public EncumbranceScreen() {
        super(Objects.requireNonNull(Component.m_237115_("gui.slotzero.encumbrance.title")));
    }

    // 1.20.1 Mappings: mouseScrolled
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Positive delta scrolls up
        this.scrollOffset -= delta * 15;

        // The clip height must match the one in the render method. For example, with content 200
        // px tall, the limit is 200 - 148 = 52 px. Before the first render, maxContentHeight is 0,
        // so the offset stays at 0.
        int clipHeight = imageHeight - 52;
        int maxScroll = Math.max(0, this.maxContentHeight - clipHeight);

        if (this.scrollOffset > maxScroll) this.scrollOffset = maxScroll;
        if (this.scrollOffset < 0) this.scrollOffset = 0;

        return true;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // The panel is centred on the screen; for example, a width of 427 gives leftPos (427 -
        // 220) / 2 = 103.
        this.leftPos = (this.f_96543_ - imageWidth) / 2;
        this.topPos = (this.f_96544_ - imageHeight) / 2;

        // The button is 100 by 20, centred horizontally, and sits 25 px above the panel's bottom
        // edge, below the scissor area. Pressing it calls the close override.
        Button.Builder builder = Button.m_253074_(Objects.requireNonNull(Component.m_237113_("Close")), b -> this.m_7379_())
                .m_252987_(this.f_96543_ / 2 - 50, this.topPos + imageHeight - 25, 100, 20);

        m_142416_(Objects.requireNonNull(builder.m_253136_()));
    }

    @Override
    public void m_88315_(@Nonnull GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Draw Box
        this.m_280273_(g);
        g.m_280509_(this.leftPos, this.topPos, this.leftPos + imageWidth, this.topPos + imageHeight, 0xFFC6C6C6); // Background
        g.m_280509_(this.leftPos, this.topPos, this.leftPos + imageWidth, this.topPos + 1, 0xFFFFFFFF); // Top highlight
        g.m_280509_(this.leftPos, this.topPos, this.leftPos + 1, this.topPos + imageHeight, 0xFFFFFFFF); // Left highlight
        g.m_280509_(this.leftPos + imageWidth - 1, this.topPos + 1, this.leftPos + imageWidth, this.topPos + imageHeight, 0xFF555555); // Right shadow
        g.m_280509_(this.leftPos + 1, this.topPos + imageHeight - 1, this.leftPos + imageWidth, this.topPos + imageHeight, 0xFF555555); // Bottom shadow

        // Draw Title
        final Font font = Objects.requireNonNull(this.f_96547_);
        final Component title = Objects.requireNonNull(this.f_96539_);
        // The title is centred on the whole screen width, which matches the panel centre because
        // the panel is also centred.
        g.m_280614_(font, title, this.f_96543_ / 2 - font.m_92852_(title) / 2, this.topPos + 8, 0x404040, false);

        // The clipped region runs from topPos + 22 to topPos + 170, which is exactly clipHeight
        // (148 px) tall. The remaining 30 px at the bottom are left for the button.
        int clipTop = this.topPos + 22;
        int clipHeight = imageHeight - 52;
        g.m_280588_(this.leftPos, clipTop, this.leftPos + imageWidth, this.topPos + imageHeight - 30);

        // The pose push must be matched by the pop after the content, or the translation would
        // leak into the button and later rendering.
        g.m_280168_().m_85836_();
        g.m_280168_().m_85837_(0, -this.scrollOffset, 0);

        // Content starts 3 px under the clip top; the same 3 px is subtracted when measuring
        // content height.
        int currentY = clipTop + 3;

        // --- WEIGHT SECTION ---
        drawSectionHeader(g, "gui.slotzero.encumbrance.weight", currentY);
        currentY += 12;

        int weight = ClientHudStateCache.getCurrentWeight();
        int capacity = ClientHudStateCache.getWeightCapacity();
        EncumbranceTier tier = ClientHudStateCache.getCurrentTier();

        String weightStr = Objects.requireNonNull(formatWeight(weight));
        String capStr = Objects.requireNonNull(formatWeight(capacity));
        // The ratio is truncated to an int, so 7500 of 10000 gives 75, and it can exceed 100. A
        // capacity of 0 shows 100 rather than dividing by zero.
        int percentage = (capacity > 0) ? (int)(((float)weight / (float)capacity) * 100) : 100;

        g.m_280056_(font, Objects.requireNonNull(Component.m_237115_("gui.slotzero.encumbrance.weight").getString()) + ": " + weightStr, this.leftPos + 10, currentY, 0x000000, false);
        currentY += 10;
        g.m_280056_(font, Objects.requireNonNull(Component.m_237115_("gui.slotzero.encumbrance.capacity").getString()) + ": " + capStr, this.leftPos + 10, currentY, 0x000000, false);
        currentY += 10;
        g.m_280056_(font, Objects.requireNonNull(Component.m_237115_("gui.slotzero.encumbrance.ratio").getString()) + ": " + percentage + "%", this.leftPos + 10, currentY, 0x000000, false);
        currentY += 10;

        // The tier key is built from the lowercased enum name, so HEAVY looks up
        // gui.slotzero.encumbrance.tier.heavy.
        String tierName = Objects.requireNonNull(Component.m_237115_("gui.slotzero.encumbrance.tier." + tier.name().toLowerCase(Locale.ROOT)).getString());
        int tierColor = getTierColor(tier);
        g.m_280056_(font, Objects.requireNonNull(Component.m_237115_("gui.slotzero.encumbrance.status").getString()) + ": ", this.leftPos + 10, currentY, 0x000000, false);
        // The tier name is offset by the width of the label text so it follows the label on the
        // same line in the tier colour.
        g.m_280056_(font, tierName, this.leftPos + 10 + font.m_92895_(Objects.requireNonNull(Component.m_237115_("gui.slotzero.encumbrance.status").getString()) + ": "), currentY, tierColor, false);

        currentY += 15;

        // --- PENALTIES SECTION ---
        drawSectionHeader(g, "gui.slotzero.encumbrance.penalties", currentY);
        currentY += 12;

        boolean hasPenalties = false;
        double movePen = 0, minePen = 0, attackPen = 0, exhaustPen = 0;

        // Any tier not listed leaves all four values at zero, which produces the "-" placeholder
        // below.
        switch (tier) {
            case LIGHT:
                movePen = SlotZeroCommonConfig.LIGHT_MOVEMENT_PENALTY.get();
                exhaustPen = SlotZeroCommonConfig.LIGHT_EXHAUSTION_RATE.get();
                break;
            case MEDIUM:
                movePen = SlotZeroCommonConfig.MEDIUM_MOVEMENT_PENALTY.get();
                exhaustPen = SlotZeroCommonConfig.MEDIUM_EXHAUSTION_RATE.get();
                break;
            case HEAVY:
                movePen = SlotZeroCommonConfig.HEAVY_MOVEMENT_PENALTY.get();
                minePen = SlotZeroCommonConfig.HEAVY_MINING_PENALTY.get();
                exhaustPen = SlotZeroCommonConfig.HEAVY_EXHAUSTION_RATE.get();
                break;
            case OVERLOADED:
                movePen = SlotZeroCommonConfig.OVERLOADED_MOVEMENT_PENALTY.get();
                minePen = SlotZeroCommonConfig.OVERLOADED_MINING_PENALTY.get();
                attackPen = SlotZeroCommonConfig.OVERLOADED_ATTACK_PENALTY.get();
                exhaustPen = SlotZeroCommonConfig.OVERLOADED_EXHAUSTION_RATE.get();
                break;
            default:
                break;
        }

        if (movePen != 0) {
            // Movement and mining values are treated as fractions and shown as truncated
            // percentages; for example, 0.25 shows as 25%. The attack value is shown as a
            // truncated whole number.
            drawStat(g, "gui.slotzero.encumbrance.movement", ((int)(movePen * 100)) + "%", currentY);
            currentY += 10;
            hasPenalties = true;
        }
        if (minePen != 0) {
            drawStat(g, "gui.slotzero.encumbrance.mining", ((int)(minePen * 100)) + "%", currentY);
            currentY += 10;
            hasPenalties = true;
        }
        if (attackPen != 0) {
            drawStat(g, "gui.slotzero.encumbrance.attack", String.valueOf((int)attackPen), currentY);
            currentY += 10;
            hasPenalties = true;
        }
        if (exhaustPen != 0) {
            // For example, an exhaustion rate of 0.1 gives 0.1 * 4.65 / 4 = 0.11625, shown as
            // "+0.116/block". Locale.US keeps the decimal point a dot in every locale.
            double hungerPerBlock = exhaustPen * 4.65 / 4.0;
            drawStat(g, "gui.slotzero.encumbrance.exhaustion", "+" + String.format(Locale.US, "%.3f", hungerPerBlock) + "/block", currentY);
            currentY += 10;
            hasPenalties = true;
        }
        if (!hasPenalties) {
            g.m_280056_(font, "-", this.leftPos + 10, currentY, 0x404040, false);
            currentY += 10;
        }

        currentY += 5;

        // --- CAPACITY BREAKDOWN (Placeholder) ---
        drawSectionHeader(g, "gui.slotzero.encumbrance.capacity_breakdown", currentY);
        currentY += 12;
        g.m_280056_(font, "-", this.leftPos + 10, currentY, 0x404040, false);
        currentY += 15;

        // --- ACTIVE MODIFIERS ---
        drawSectionHeader(g, "gui.slotzero.encumbrance.active_modifiers", currentY);
        currentY += 12;

        boolean hasModifiers = false;

        // Effect lines need both the client and its local player, so without a player this section
        // shows only "-".
        if (f_96541_ != null && f_96541_.f_91074_ != null) {
            LocalPlayer player = f_96541_.f_91074_;

            MobEffectInstance strengthEffect = player.m_21124_(Objects.requireNonNull(MobEffects.f_19600_));
            if (strengthEffect != null) {
                // The level is the amplifier plus one. The increase is 15% per level, capped at
                // 45%, so Strength II shows +30% and level 4 shows +45%.
                int level = strengthEffect.m_19564_() + 1;
                int capacityIncrease = Math.min(level * 15, 45);

                String str = "\u2697 " + Objects.requireNonNull(Component.m_237115_("effect.minecraft.strength").getString()) + " " + toRoman(level) + " \u2192 +" + capacityIncrease + "% " + Objects.requireNonNull(Component.m_237115_("gui.slotzero.encumbrance.capacity").getString());
                g.m_280056_(font, str, this.leftPos + 10, currentY, 0x22AA22, false);
                currentY += 10;
                hasModifiers = true;
            }

            MobEffectInstance hasteEffect = player.m_21124_(Objects.requireNonNull(MobEffects.f_19598_));
            if (hasteEffect != null && (tier == EncumbranceTier.HEAVY || tier == EncumbranceTier.OVERLOADED)) {
                int level = hasteEffect.m_19564_() + 1;
                int reduction = Math.min(level * 40, 80);

                String str = "\u2697 " + Objects.requireNonNull(Component.m_237115_("effect.minecraft.haste").getString()) + " " + toRoman(level) + " \u2192 -" + reduction + "% " + Objects.requireNonNull(Component.m_237115_("gui.slotzero.encumbrance.mining").getString()) + " penalty";
                g.m_280056_(font, str, this.leftPos + 10, currentY, 0x22AA22, false);
                currentY += 10;
                hasModifiers = true;
            }

            MobEffectInstance resistEffect = player.m_21124_(Objects.requireNonNull(MobEffects.f_19606_));
            // Resistance is listed only when OVERLOADED, at 20% per level capped at 60%. The delay
            // equals the level in seconds, and level 2 or higher adds the death-prevention note.
            if (resistEffect != null && tier == EncumbranceTier.OVERLOADED) {
                int level = resistEffect.m_19564_() + 1;
                int healthReduction = Math.min(level * 20, 60);

                String str = "\u2697 " + Objects.requireNonNull(Component.m_237115_("effect.minecraft.resistance").getString()) + " " + toRoman(level) + " \u2192 -" + healthReduction + "% dmg, +" + level + "s delay";
                if (level >= 2) {
                    str += ", prevents death";
                }
                g.m_280056_(font, str, this.leftPos + 10, currentY, 0x22AA22, false);
                currentY += 10;
                hasModifiers = true;
            }
        }

        if (!hasModifiers) {
            g.m_280056_(font, "-", this.leftPos + 10, currentY, 0x404040, false);
            currentY += 10;
        }

        // The height is remeasured every frame, so it tracks sections appearing or disappearing,
        // such as an effect expiring.
        this.maxContentHeight = currentY - (clipTop + 3);

        // Clamping again here pulls the offset back when the content has shrunk since the last
        // scroll event.
        int maxScroll = Math.max(0, this.maxContentHeight - clipHeight);
        if (this.scrollOffset > maxScroll) this.scrollOffset = maxScroll;
        if (this.scrollOffset < 0) this.scrollOffset = 0;

        // The pose is popped and the scissor disabled before the widgets draw, so the Close button
        // is neither scrolled nor clipped.
        g.m_280168_().m_85849_();
        g.m_280618_();

        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    /**
     * Each header is drawn 5 px from the panel edge, with a 1 px grey divider 10 px below it that
     * spans the panel minus 5 px margins.
     */
    private void drawSectionHeader(@Nonnull GuiGraphics g, String translatableKey, int y) {
        final Font font = Objects.requireNonNull(this.f_96547_);
        String text = Objects.requireNonNull(Component.m_237115_(translatableKey).getString());
        g.m_280056_(font, text, this.leftPos + 5, y, 0x404040, false);
        g.m_280509_(this.leftPos + 5, y + 10, this.leftPos + imageWidth - 5, y + 11, 0xFF888888);
    }

    /**
     * The label sits on the left, and the value is right-aligned 10 px from the panel's right edge
     * in red, using its measured width.
     */
    private void drawStat(@Nonnull GuiGraphics g, String key, String value, int y) {
        final Font font = Objects.requireNonNull(this.f_96547_);
        String name = Objects.requireNonNull(Component.m_237115_(key).getString());
        g.m_280056_(font, name + ":", this.leftPos + 10, y, 0x000000, false);

        g.m_280056_(font, Objects.requireNonNull(value), this.leftPos + imageWidth - 10 - font.m_92895_(value), y, 0xAA0000, false);
    }

    /**
     * Values under 1000 are shown as grams, including negative ones. Larger values are shown in
     * kilograms with up to two decimals, so 2250 gives "2.25 kg" and 3000 gives "3 kg".
     */
    private String formatWeight(int grams) {
        if (grams < 1000) {
            return grams + " g";
        } else {
            DecimalFormat df = new DecimalFormat("0.##");
            return df.format(grams / 1000.0) + " kg";
        }
    }

    private int getTierColor(EncumbranceTier tier) {
        return switch (tier) {
            case LIGHT -> 0xFF22AA22;
            case MEDIUM -> 0xFFAAAA00;
            case HEAVY -> 0xFFDD7700;
            case OVERLOADED -> 0xFFAA0000;
            // Any unlisted tier falls back to the same green as LIGHT.
            default -> 0xFF22AA22;
        };
    }

    /**
     * Levels 1 to 5 become numerals, and anything else is printed as a plain number; for example,
     * 6 gives "6" and 0 gives "0".
     */
    private static String toRoman(int level) {
        return switch (level) {
            case 1 -> "I";
            case 2 -> "II";
            case 3 -> "III";
            case 4 -> "IV";
            case 5 -> "V";
            default -> String.valueOf(level);
        };
    }

    /**
     * Returning false keeps the game running in single player while this screen is open.
     */
    public boolean m_7043_() {
        return false;
    }

    // Closing returns to the inventory screen
    @Override
    public void m_7379_() {
        // Without a client or player there is no inventory to return to, so the default close
        // behaviour applies.
        if (f_96541_ != null && f_96541_.f_91074_ != null) {
            f_96541_.m_91152_(new InventoryScreen(f_96541_.f_91074_));
        } else {
            super.m_7379_();
        }
    }
}
