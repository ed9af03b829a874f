/*
 * Server-side event listeners that keep other clients' view of a player's worn equipment current.
 * When one player starts tracking another, the tracked player's render state is sent to the
 * tracker alone. On each server player tick, a combined hash of the toolbelt and backpack state
 * and the hotbar contents is compared with the last hash stored for that player's UUID. A
 * difference triggers PlayerDataSync.syncRenderStateToTracking. On logout the player's entry is
 * removed, so the first tick after a rejoin always sends.
 */
package mellania.slotzero.network;

import mellania.slotzero.capability.SlotZeroPlayerDataProvider;
import mellania.slotzero.item.ModItems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "slotzero")
public final class EquipmentSyncEvents {
    /**
     * Maps each player's UUID to the last combined hash that triggered a send; with no entry, the
     * next tick always sends.
     */
    private static final Map<UUID, Integer> lastHotbarHashes = new HashMap<>();

    private EquipmentSyncEvents() {
    }

    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        if (event.getTarget() instanceof ServerPlayer trackedPlayer && event.getEntity() instanceof ServerPlayer trackingPlayer) {
            trackedPlayer.getCapability(SlotZeroPlayerDataProvider.CAPABILITY).ifPresent(data -> {
                // The pouch, toolbelt and backpack flags use the same tests as
                // PlayerDataSync.syncRenderStateToTracking; keep the two in step, or a tracker's
                // view will depend on which path sent it.
                boolean hasPouch = data.hasUsedStarterHotbarItem() || data.getEquippedHotbarStack().m_41720_() == ModItems.POUCH.get();
                boolean hasToolbelt = data.hasUsedToolbelt() || data.getEquippedHotbarStack().m_41720_() == ModItems.TOOLBELT.get();
                boolean hasBackpack = !data.getEquippedBackpackStack().m_41619_();
                List<ItemStack> hotbar = new ArrayList<>();
                // Hotbar slots 0 to 8 are sent only when a toolbelt is shown; otherwise the list
                // is empty.
                if (hasToolbelt) {
                    Inventory inv = trackedPlayer.m_150109_();
                    for (int i = 0; i < 9; i++) {
                        hotbar.add(inv.m_8020_(i));
                    }
                }
                // PacketDistributor.PLAYER sends to the new tracker alone, unlike the broadcast in
                // syncRenderStateToTracking.
                ModNetwork.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> trackingPlayer),
                    new SyncPlayerEquipmentRenderPacket(
                        trackedPlayer.m_19879_(),
                        hasPouch,
                        hasToolbelt,
                        hasBackpack,
                        hotbar
                    )
                );
            });
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Skips the START phase and any tick whose level has f_46443_ set; the cast to
        // ServerPlayer below relies on that second check.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) {
            return;
        }
        ServerPlayer player = (ServerPlayer) event.player;
        player.getCapability(SlotZeroPlayerDataProvider.CAPABILITY).ifPresent(data -> {
            boolean hasToolbelt = data.hasUsedToolbelt() || (!data.getEquippedHotbarStack().m_41619_() && data.getEquippedHotbarStack().m_41720_() == ModItems.TOOLBELT.get());
            boolean hasBackpack = !data.getEquippedBackpackStack().m_41619_();

            // Resend render state only when the visible equipment changed
            int currentHotbarHash = hasToolbelt ? getHotbarHash(player) : 0;
            // The backpack adds Item.m_41393_ of its item, so swapping to a different backpack
            // item changes the hash, while a change to the backpack stack's count or tag does not.
            int currentBackpackHash = hasBackpack ? Item.m_41393_(Objects.requireNonNull(data.getEquippedBackpackStack().m_41720_())) : 0;
            int combinedHash = Objects.hash(hasToolbelt, hasBackpack, currentHotbarHash, currentBackpackHash);

            Integer lastHash = lastHotbarHashes.get(player.m_20148_());
            // A missing entry counts as a change, so the first end-of-tick after login or rejoin
            // always sends.
            if (lastHash == null || combinedHash != lastHash) {
                lastHotbarHashes.put(player.m_20148_(), combinedHash);
                PlayerDataSync.syncRenderStateToTracking(player);
            }
        });
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        lastHotbarHashes.remove(event.getEntity().m_20148_());
    }

    /**
     * Builds a rolling hash over hotbar slots 0 to 8, multiplying by 31 at each step so that slot
     * position matters. An empty slot only multiplies, while a filled slot mixes in its item id,
     * its count and, when present, its tag's hash. Example: slot 0 holds id 5 with count 1 and the
     * rest are empty: 17*31+5=532, then 532*31+1=16493, then eight more multiplications by 31,
     * wrapping on int overflow.
     */
    private static int getHotbarHash(Player player) {
        int hash = 17;
        for (int i = 0; i < 9; i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_41619_()) {
                hash = hash * 31;
            } else {
                hash = hash * 31 + Item.m_41393_(Objects.requireNonNull(stack.m_41720_()));
                hash = hash * 31 + stack.m_41613_();
                if (stack.m_41782_()) {
                    CompoundTag tag = stack.m_41783_();
                    if (tag != null) {
                        hash = hash * 31 + tag.hashCode();
                    }
                }
            }
        }
        return hash;
    }
}
