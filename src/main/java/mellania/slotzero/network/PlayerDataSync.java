/*
 * Builds sync packets from a player's server-side capability and sends them. syncToClient sends
 * the full data packet only to that player, with the weight computed fresh by WeightCalculator,
 * and then always calls syncRenderStateToTracking. That method sends render flags and the hotbar
 * to every client tracking the player and to the player. A player without the capability receives
 * nothing from either method.
 */
package mellania.slotzero.network;

import mellania.slotzero.capability.SlotZeroPlayerDataProvider;
import mellania.slotzero.item.ModItems;
import mellania.slotzero.weight.WeightCalculator;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.PacketDistributor;

public final class PlayerDataSync {
    private PlayerDataSync() {
    }

    public static void syncToClient(ServerPlayer player) {
        player.getCapability(SlotZeroPlayerDataProvider.CAPABILITY).ifPresent(data -> {
            // The weight is calculated at send time from the player's current state rather than
            // read from the capability.
            int currentWeight = WeightCalculator.calculate(player);
            ModNetwork.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new SyncPlayerDataS2CPacket(
                    data.getUnlockedHotbarSlots(),
                    data.getPouchSlots(),
                    data.getUnlockedMainInventorySlots(),
                    data.getEquippedBackpackStack(),
                    data.getEquippedHotbarStack(),
                    currentWeight,
                    data.getWeightCapacity()
                )
            );
        });
        // This call sits outside the lambda, but its own ifPresent means that a player without the
        // capability still gets no packet.
        syncRenderStateToTracking(player);
    }

    public static void syncRenderStateToTracking(ServerPlayer player) {
        player.getCapability(SlotZeroPlayerDataProvider.CAPABILITY).ifPresent(data -> {
            // hasPouch is true if hasUsedStarterHotbarItem is true or the equipped hotbar stack's
            // item is the pouch; hasToolbelt follows the same rule with the toolbelt.
            boolean hasPouch = data.hasUsedStarterHotbarItem() || data.getEquippedHotbarStack().m_41720_() == ModItems.POUCH.get();
            boolean hasToolbelt = data.hasUsedToolbelt() || data.getEquippedHotbarStack().m_41720_() == ModItems.TOOLBELT.get();
            boolean hasBackpack = !data.getEquippedBackpackStack().m_41619_();
            List<ItemStack> hotbar = new ArrayList<>();
            // Without a toolbelt the list stays empty, so receivers decode a hotbar of size 0.
            if (hasToolbelt) {
                Inventory inv = player.m_150109_();
                for (int i = 0; i < 9; i++) {
                    hotbar.add(inv.m_8020_(i));
                }
            }
            ModNetwork.CHANNEL.send(
                PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
                new SyncPlayerEquipmentRenderPacket(
                    player.m_19879_(),
                    hasPouch,
                    hasToolbelt,
                    hasBackpack,
                    hotbar
                )
            );
        });
    }
}
