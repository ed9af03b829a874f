/*
 * Immutable server-to-client message carrying a player's unlocked hotbar, pouch and main-inventory
 * slot counts, the equipped backpack and hotbar stacks, and the current weight against capacity.
 * PlayerDataSync.syncToClient builds it, and encode and decode move it over the wire. On the
 * client, handle queues it to ClientPacketHandler.handleSyncPlayerData, which copies the values
 * into the HUD cache and the local capability.
 */
package mellania.slotzero.network;

import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public final class SyncPlayerDataS2CPacket {
    private final int unlockedHotbarSlots;
    private final int pouchSlots;
    private final int unlockedMainInventorySlots;
    private final ItemStack equippedBackpackStack;
    private final ItemStack equippedHotbarStack;
    /**
     * This holds the weight WeightCalculator computed when the packet was built, not a stored
     * capability value.
     */
    private final int currentWeight;
    private final int weightCapacity;

    public SyncPlayerDataS2CPacket(
        int unlockedHotbarSlots,
        int pouchSlots,
        int unlockedMainInventorySlots,
        ItemStack equippedBackpackStack,
        ItemStack equippedHotbarStack,
        int currentWeight,
        int weightCapacity
    ) {
        this.unlockedHotbarSlots = unlockedHotbarSlots;
        this.pouchSlots = pouchSlots;
        this.unlockedMainInventorySlots = unlockedMainInventorySlots;
        this.equippedBackpackStack = equippedBackpackStack;
        this.equippedHotbarStack = equippedHotbarStack;
        this.currentWeight = currentWeight;
        this.weightCapacity = weightCapacity;
    }

    /**
     * The wire order is three ints, two stacks, then two ints; decode reads in exactly this order,
     * so any new field must be added at the same position in both methods.
     */
    public static void encode(SyncPlayerDataS2CPacket packet, FriendlyByteBuf buffer) {
        Objects.requireNonNull(buffer, "buffer cannot be null");
        buffer.m_130130_(packet.unlockedHotbarSlots);
        buffer.m_130130_(packet.pouchSlots);
        buffer.m_130130_(packet.unlockedMainInventorySlots);
        // A null stack throws here during encoding; callers must pass a stack object even when
        // nothing is equipped.
        buffer.m_130055_(Objects.requireNonNull(packet.equippedBackpackStack));
        buffer.m_130055_(Objects.requireNonNull(packet.equippedHotbarStack));
        buffer.m_130130_(packet.currentWeight);
        buffer.m_130130_(packet.weightCapacity);
    }

    public static SyncPlayerDataS2CPacket decode(FriendlyByteBuf buffer) {
        // These reads mirror encode field by field; swapping any two of them would silently
        // exchange values.
        int unlockedHotbarSlots = buffer.m_130242_();
        int pouchSlots = buffer.m_130242_();
        int unlockedMainInventorySlots = buffer.m_130242_();
        ItemStack equippedBackpackStack = buffer.m_130267_();
        ItemStack equippedHotbarStack = buffer.m_130267_();
        int currentWeight = buffer.m_130242_();
        int weightCapacity = buffer.m_130242_();
        return new SyncPlayerDataS2CPacket(unlockedHotbarSlots, pouchSlots, unlockedMainInventorySlots, equippedBackpackStack, equippedHotbarStack, currentWeight, weightCapacity);
    }

    public int getUnlockedHotbarSlots() {
        return unlockedHotbarSlots;
    }

    public int getPouchSlots() {
        return pouchSlots;
    }

    public int getUnlockedMainInventorySlots() {
        return unlockedMainInventorySlots;
    }

    public ItemStack getEquippedBackpackStack() {
        return equippedBackpackStack;
    }

    public ItemStack getEquippedHotbarStack() {
        return equippedHotbarStack;
    }

    public int getCurrentWeight() {
        return currentWeight;
    }

    public int getWeightCapacity() {
        return weightCapacity;
    }

    public static void handle(SyncPlayerDataS2CPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The queued work runs on the main thread, and DistExecutor runs it only on the client, so
        // the client-only ClientPacketHandler is never called on a dedicated server.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPacketHandler.handleSyncPlayerData(packet)));
        // The packet is marked handled right away, before the queued work has run.
        context.setPacketHandled(true);
    }
}
