// Stand-in for net.minecraft.client.gui.GuiGraphics: records every draw call (kind, position after the pose, text or item id, colour) in order; no pixels.
package net.minecraft.client.gui;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.stream.Collectors;

import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class GuiGraphics {
    /**
     * One recorded draw. x, y, w, h are GUI pixels after the pose; text is the string, the item id
     * or the texture; clip is the scissor rectangle active at the time (null if none) and hidden
     * is true when the draw lies wholly outside it.
     */
    public record Draw(String kind, int x, int y, int w, int h, String text, int color, String clip, boolean hidden) {
        @Override
        public String toString() {
            StringBuilder b = new StringBuilder(kind).append(' ').append(x).append(',').append(y);
            if (w != 0 || h != 0) b.append(' ').append(w).append('x').append(h);
            if (text != null) b.append(" \"").append(text).append('"');
            b.append(String.format(" #%08X", color));
            if (clip != null) b.append(" clip=").append(clip).append(hidden ? " hidden" : "");
            return b.toString();
        }
    }

    private final PoseStack pose = new PoseStack();
    private final List<Draw> draws = new ArrayList<>();
    private final Deque<int[]> scissors = new ArrayDeque<>();

    public GuiGraphics() {
    }

    /** pose */
    public PoseStack m_280168_() {
        return pose;
    }

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        rect("fill", x1, y1, x2, y2, null, color);
    }

    /** renderItem */
    public void m_280480_(ItemStack stack, int x, int y) {
        rect("item", x, y, x + 16, y + 16, itemId(stack), 0xFFFFFFFF);
    }

    /** renderItem for an entity, with a seed */
    public void m_280638_(LivingEntity entity, ItemStack stack, int x, int y, int seed) {
        // The entity and seed are ignored here; Minecraft passes them on to choose the item's
        // model.
        rect("item", x, y, x + 16, y + 16, itemId(stack), 0xFFFFFFFF);
    }

    /** renderItemDecorations: the count text when above one */
    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        // Only the count is recorded; Minecraft also draws the durability bar and cooldown
        // overlay.
        String count = stack == null || stack.m_41619_() || stack.m_41613_() == 1 ? "" : String.valueOf(stack.m_41613_());
        rect("item_decor", x, y, x + 16, y + 16, count, 0xFFFFFFFF);
    }

    /** blit with a stretched region: x, y, width, height, u, v, region size, texture size */
    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
                          int uWidth, int vHeight, int texWidth, int texHeight) {
        rect("blit", x, y, x + width, y + height,
                texture + " uv=" + (int) u + "," + (int) v + " " + uWidth + "x" + vHeight, 0xFFFFFFFF);
    }

    /** blit from a 256x256 texture: x, y, u, v, width, height */
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        rect("blit", x, y, x + width, y + height, texture + " uv=" + u + "," + v, 0xFFFFFFFF);
    }

    /** renderTooltip for one component */
    public void m_280557_(Font font, Component text, int x, int y) {
        point("tooltip", x, y, text == null ? "" : text.getString(), 0xFFFFFFFF);
    }

    /** renderTooltip for an item stack: its tooltip lines (after ItemTooltipEvent), joined by " | " */
    public void m_280153_(Font font, ItemStack stack, int x, int y) {
        List<Component> lines = Minecraft.m_91087_().tooltipLines(stack);
        point("item_tooltip", x, y, lines.stream().map(Component::getString).collect(Collectors.joining(" | ")), 0xFFFFFFFF);
    }

    /** drawString of a component with optional shadow; returns the end x */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        String s = text == null ? "" : text.getString();
        return string(font, s, x, y, color, shadow);
    }

    /** drawString with optional shadow; returns the end x */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        return string(font, text, x, y, color, shadow);
    }

    /** drawString with shadow; returns the end x */
    public int m_280488_(Font font, String text, int x, int y, int color) {
        return string(font, text, x, y, color, true);
    }

    /** drawCenteredString of a component (with shadow) */
    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        String s = text == null ? "" : text.getString();
        string(font, s, centerX - font.m_92895_(s) / 2, y, color, true);
    }

    /** enableScissor (screen coordinates, not posed) */
    public void m_280588_(int x1, int y1, int x2, int y2) {
        // A nested scissor replaces the outer one here; Minecraft intersects it with the outer
        // rectangle.
        scissors.push(new int[] {x1, y1, x2, y2});
        draws.add(new Draw("scissor", x1, y1, x2 - x1, y2 - y1, null, 0, null, false));
    }

    /** disableScissor */
    public void m_280618_() {
        // An unmatched disable is ignored here; Minecraft throws on the stack underflow.
        if (!scissors.isEmpty()) {
            scissors.pop();
        }
        draws.add(new Draw("scissor_end", 0, 0, 0, 0, null, 0, null, false));
    }

    // ---- host ----

    /** Host: record a plain background fill (Screen.renderBackground). */
    public void background(int width, int height) {
        rect("background", 0, 0, width, height, null, 0xC0101010);
    }

    /** Host: record a free-form draw (used by widgets and screens of the stand-in). */
    public void record(String kind, int x1, int y1, int x2, int y2, String text, int color) {
        rect(kind, x1, y1, x2, y2, text, color);
    }

    /** Host: every draw so far, in order. */
    public List<Draw> draws() {
        return Collections.unmodifiableList(draws);
    }

    /** Host: the texts of every string draw, in order. */
    public List<String> texts() {
        return draws.stream().filter(d -> d.kind().startsWith("text")).map(Draw::text).collect(Collectors.toList());
    }

    /** Host: one line per draw. */
    public String dump() {
        return draws.stream().map(Draw::toString).collect(Collectors.joining("\n"));
    }

    public static String itemId(ItemStack stack) {
        if (stack == null || stack.m_41619_()) {
            return "minecraft:air";
        }
        Item item = stack.m_41720_();
        ResourceLocation id = null;
        try {
            id = ForgeRegistries.ITEMS.getKey(item);
        } catch (RuntimeException ignored) {
            // unregistered item
        }
        return id != null ? id.toString() : String.valueOf(item);
    }

    private int string(Font font, String text, int x, int y, int color, boolean shadow) {
        String s = text == null ? "" : text;
        int w = font.m_92895_(s);
        rect(shadow ? "text_shadow" : "text", x, y, x + w, y + font.f_92710_, s, color);
        return x + w + (shadow ? 1 : 0);
    }

    private void point(String kind, int x, int y, String text, int color) {
        Vector3f p = pose.apply(x, y, 0);
        add(kind, Math.round(p.x), Math.round(p.y), 0, 0, text, color);
    }

    private void rect(String kind, int x1, int y1, int x2, int y2, String text, int color) {
        Vector3f a = pose.apply(x1, y1, 0);
        Vector3f b = pose.apply(x2, y2, 0);
        int ax = Math.round(Math.min(a.x, b.x));
        int ay = Math.round(Math.min(a.y, b.y));
        int bx = Math.round(Math.max(a.x, b.x));
        int by = Math.round(Math.max(a.y, b.y));
        add(kind, ax, ay, bx - ax, by - ay, text, color);
    }

    private void add(String kind, int x, int y, int w, int h, String text, int color) {
        int[] s = scissors.peek();
        String clip = null;
        boolean hidden = false;
        if (s != null) {
            clip = s[0] + "," + s[1] + "-" + s[2] + "," + s[3];
            int x2 = x + Math.max(w, 1);
            int y2 = y + Math.max(h, 1);
            hidden = x2 <= s[0] || x >= s[2] || y2 <= s[1] || y >= s[3];
        }
        draws.add(new Draw(kind, x, y, w, h, text, color, clip, hidden));
    }
}
