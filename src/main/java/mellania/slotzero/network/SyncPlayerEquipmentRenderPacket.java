/*
 * Server-to-client message describing what one entity visibly wears: pouch, toolbelt and backpack
 * flags plus a list of hotbar stacks. PlayerDataSync.syncRenderStateToTracking and
 * EquipmentSyncEvents.onStartTracking build it, and encode and decode move it over the wire. On
 * the client, handle queues it to ClientPacketHandler, which stores it in
 * EquipmentRenderStateCache under entityId.
 */
package mellania.slotzero.network;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public final class SyncPlayerEquipmentRenderPacket {
    private final int entityId;
    private final boolean hasPouch;
    private final boolean hasToolbelt;
    private final boolean hasBackpack;
    /**
     * The list holds either nothing, when no toolbelt is shown, or hotbar slots 0 to 8 in order;
     * it is never null after construction.
     */
    private final List<ItemStack> hotbar;

    public SyncPlayerEquipmentRenderPacket(int entityId, boolean hasPouch, boolean hasToolbelt, boolean hasBackpack, List<ItemStack> hotbar) {
        this.entityId = entityId;
        this.hasPouch = hasPouch;
        this.hasToolbelt = hasToolbelt;
        this.hasBackpack = hasBackpack;
        // A null list becomes an empty one, so encode can always read its size.
        this.hotbar = hotbar != null ? hotbar : new ArrayList<>();
    }

    public static void encode(SyncPlayerEquipmentRenderPacket packet, FriendlyByteBuf buffer) {
        buffer.writeInt(packet.entityId);
        buffer.writeBoolean(packet.hasPouch);
        buffer.writeBoolean(packet.hasToolbelt);
        buffer.writeBoolean(packet.hasBackpack);
        // The stacks are prefixed with their count: with a toolbelt, 9 is written followed by nine
        // stacks; without one, 0 is written and nothing follows.
        buffer.writeInt(packet.hotbar.size());
        for (ItemStack stack : packet.hotbar) {
            // Any null element in the list throws here during encoding.
            buffer.m_130055_(Objects.requireNonNull(stack));
        }
    }

    public static SyncPlayerEquipmentRenderPacket decode(FriendlyByteBuf buffer) {
        int entityId = buffer.readInt();
        boolean hasPouch = buffer.readBoolean();
        boolean hasToolbelt = buffer.readBoolean();
        boolean hasBackpack = buffer.readBoolean();
        // decode reads back exactly as many stacks as the count prefix says, in the order they
        // were written.
        int hotbarSize = buffer.readInt();
        List<ItemStack> hotbar = new ArrayList<>(hotbarSize);
        for (int i = 0; i < hotbarSize; i++) {
            hotbar.add(buffer.m_130267_());
        }
        return new SyncPlayerEquipmentRenderPacket(entityId, hasPouch, hasToolbelt, hasBackpack, hotbar);
    }

    public int getEntityId() {
        return entityId;
    }

    public boolean hasPouch() {
        return hasPouch;
    }

    public boolean hasToolbelt() {
        return hasToolbelt;
    }

    public boolean hasBackpack() {
        return hasBackpack;
    }

    public List<ItemStack> getHotbar() {
        return hotbar;
    }

    public static void handle(SyncPlayerEquipmentRenderPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // Like the player data packet, this runs on the main thread and only on the client, and
        // the packet is marked handled before the queued work runs.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPacketHandler.handleSyncPlayerEquipmentRender(packet)));
        context.setPacketHandled(true);
    }
}
