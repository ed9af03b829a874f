/*
 * Applies the server's sync packets on the client side. handleSyncPlayerData writes one packet's
 * values into two places: ClientHudStateCache, and the local player's capability when a player
 * exists. handleSyncPlayerEquipmentRender stores one entity's render flags and hotbar stacks in
 * EquipmentRenderStateCache. handleSyncWeightRegistry passes the configured and recipe weights to
 * WeightRegistry. Each method is called from a packet's handle method through DistExecutor, so it
 * runs only on the client.
 */
package mellania.slotzero.network;

import mellania.slotzero.capability.SlotZeroPlayerDataAccess;
import mellania.slotzero.client.hud.ClientHudStateCache;
import mellania.slotzero.client.render.EquipmentRenderStateCache;
import mellania.slotzero.weight.WeightRegistry;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class ClientPacketHandler {
    private ClientPacketHandler() {
    }

    public static void handleSyncPlayerData(SyncPlayerDataS2CPacket packet) {
        // The HUD cache is updated before the player check, so the HUD values are stored even when
        // mc.f_91074_ is null.
        ClientHudStateCache.update(
            packet.getUnlockedHotbarSlots(),
            packet.getPouchSlots(),
            packet.getUnlockedMainInventorySlots(),
            packet.getEquippedBackpackStack(),
            packet.getEquippedHotbarStack(),
            packet.getCurrentWeight(),
            packet.getWeightCapacity()
        );
        
        // Apply to local player capability on client too
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null) {
            SlotZeroPlayerDataAccess.ifPresent(mc.f_91074_, capability -> {
                capability.setUnlockedHotbarSlots(packet.getUnlockedHotbarSlots());
                capability.setUnlockedMainInventorySlots(packet.getUnlockedMainInventorySlots());
                capability.setPouchSlots(packet.getPouchSlots());
                capability.setEquippedBackpackStack(packet.getEquippedBackpackStack());
                capability.setEquippedHotbarStack(packet.getEquippedHotbarStack());
                capability.setWeightCapacity(packet.getWeightCapacity());
                // The server-computed weight is stored as the last synced weight, and this method
                // calculates no weight of its own.
                capability.setLastSyncedWeight(packet.getCurrentWeight());
            });
        }
    }

    public static void handleSyncPlayerEquipmentRender(SyncPlayerEquipmentRenderPacket packet) {
        EquipmentRenderStateCache.updateState(
            packet.getEntityId(),
            packet.hasPouch(),
            packet.hasToolbelt(),
            packet.hasBackpack(),
            packet.getHotbar()
        );
    }

    public static void handleSyncWeightRegistry(SyncWeightRegistryS2CPacket packet) {
        WeightRegistry.applySync(
            packet.getConfiguredWeights(),
            packet.getRecipeWeights()
        );
    }
}
