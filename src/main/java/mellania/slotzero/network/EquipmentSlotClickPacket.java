/*
 * Sends the server a client request to unequip the backpack or the equipped hotbar item, chosen by
 * one slotType int. On the server, the handler asks UnlockService to unequip the matching item. It
 * then puts the returned stack into the player's usable slots through InventoryRestrictionHandler
 * and drops whatever is left over. Finally, PlayerDataSync resends the player's data and render
 * state, so the owner and any tracking clients see the change.
 */
package mellania.slotzero.network;

import mellania.slotzero.capability.SlotZeroPlayerDataAccess;
import mellania.slotzero.inventory.InventoryRestrictionHandler;
import mellania.slotzero.progression.UnlockService;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public final class EquipmentSlotClickPacket {
    /**
     * These are the only slotType values the handler acts on; any other value still encodes and
     * decodes but changes nothing.
     */
    public static final int BACKPACK_SLOT = 0;
    public static final int HOTBAR_ITEM_SLOT = 1;
    
    private final int slotType;
    
    public EquipmentSlotClickPacket(int slotType) {
        this.slotType = slotType;
    }
    
    /**
     * encode and decode must write and read the same single value in the same form, or the stream
     * goes out of step.
     */
    public static void encode(EquipmentSlotClickPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.slotType);
    }
    
    public static EquipmentSlotClickPacket decode(FriendlyByteBuf buffer) {
        return new EquipmentSlotClickPacket(buffer.m_130242_());
    }
    
    public static void handle(EquipmentSlotClickPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The work is queued onto the main server thread, and getSender is null when no player
        // sent the packet, so such packets are ignored.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) {
                return;
            }
            
            SlotZeroPlayerDataAccess.ifPresent(player, capability -> {
                ItemStack unequippedStack = ItemStack.f_41583_;
                
                if (packet.slotType == BACKPACK_SLOT) {
                    unequippedStack = UnlockService.unequipBackpack(player, capability);
                } else if (packet.slotType == HOTBAR_ITEM_SLOT) {
                    unequippedStack = UnlockService.unequipHotbarItem(player, capability);
                }
                
                // For an unknown slotType, or when nothing was unequipped, the inventory is left
                // alone and no sync is sent.
                if (!unequippedStack.m_41619_()) {
                    // Whatever does not fit into the usable slots is dropped
                    int remainder = InventoryRestrictionHandler.insertIntoUsableSlots(player, capability, unequippedStack);
                    if (remainder > 0) {
                        // For example, if 5 items came off and 3 did not fit, the stack's count is
                        // set to 3 before it is dropped.
                        unequippedStack.m_41764_(remainder);
                        player.m_36176_(unequippedStack, false);
                    }
                    
                    player.f_36095_.m_38946_();
                    // The sync runs after insertion, so the weight and slot data it sends already
                    // include the returned item.
                    PlayerDataSync.syncToClient(player);
                }
            });
        });
        context.setPacketHandled(true);
    }
}
