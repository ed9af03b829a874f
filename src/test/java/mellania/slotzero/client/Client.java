/*
 * Shared steps for the client tests, all acting on the one client that mc() returns. use() and
 * send() act on a server player and its network channel, and frame() renders one client frame.
 * draws(), draw() and tooltip() read the recorded draw calls and tooltip lines back as plain
 * values for assertions.
 */
package mellania.slotzero.client;

import java.util.List;
import java.util.stream.Collectors;

import mellania.slotzero.network.ModNetwork;
import mellania.slotzero.network.SyncPlayerDataS2CPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphics.Draw;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.PacketDistributor;

/** Shared moves of the client tests: use an item as a right-click does, send packets, read a frame. */
final class Client {
    private Client() {
    }

    static Minecraft mc() {
        return Minecraft.m_91087_();
    }

    static GuiGraphics frame() {
        return mc().renderFrame(0f);
    }

    /** Right-click with the item in the selected hotbar slot. */
    static void use(ServerPlayer p, Item item) {
        // The new stack goes into the selected slot before the use call, so the item finds itself
        // in the main hand, as it would on a real right-click.
        p.m_150109_().m_6836_(p.m_150109_().f_35977_, new ItemStack(item));
        item.m_7203_(p.m_9236_(), p, InteractionHand.MAIN_HAND);
    }

    static void send(ServerPlayer p, Object packet) {
        // The target supplier always returns p, so the packet reaches only that player's
        // connection.
        ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> p), packet);
    }

    /** The server's player data packet with these values (no backpack or hotbar item). */
    static void sendData(ServerPlayer p, int hotbar, int main, int weight, int capacity) {
        // The constructor takes hotbar, a zero, main, two empty stacks, weight and capacity.
        // Weights are in grams: the screen test sends 3000 against 4000 and expects "Weight: 3
        // kg".
        send(p, new SyncPlayerDataS2CPacket(hotbar, 0, main, ItemStack.f_41583_, ItemStack.f_41583_, weight, capacity));
    }

    static List<Draw> draws(GuiGraphics g, String kind, String text) {
        // A null text matches every draw of the kind. A non-null text needs a draw whose text
        // contains it, so draws without text never match it.
        return g.draws().stream()
                .filter(d -> d.kind().equals(kind) && (text == null || (d.text() != null && d.text().contains(text))))
                .collect(Collectors.toList());
    }

    static Draw draw(GuiGraphics g, String kind, String text) {
        List<Draw> found = draws(g, kind, text);
        // Failing with the frame dump shows what was drawn instead. When several draws match, the
        // first in draw order is returned.
        if (found.isEmpty()) throw new AssertionError("no " + kind + " \"" + text + "\" in\n" + g.dump());
        return found.get(0);
    }

    static List<String> tooltip(ItemStack stack) {
        // Lines become plain strings so that tests can use contains, indexOf and subList on them.
        return mc().tooltipLines(stack).stream().map(Component::getString).collect(Collectors.toList());
    }
}
