/*
 * Enforces locked inventory slots for players on every tick and on every item pickup, using
 * per-player unlock data that SlotPolicy interprets. At the end of each tick, a selection pointing
 * at a locked hotbar slot is moved back to slot 0. On the server a login grace counter is then
 * ticked down, and once it reaches zero the items in locked slots are thrown out, with a per-call
 * budget. Pickups skip the default handling: items go only into usable slots, first by merging
 * with matching stacks and then into empty ones, and the weight service is marked dirty whenever
 * items are dropped.
 */
package mellania.slotzero.inventory;

import com.mojang.logging.LogUtils;

import mellania.slotzero.capability.ISlotZeroPlayerData;
import mellania.slotzero.capability.SlotZeroPlayerDataAccess;
import mellania.slotzero.weight.WeightDirtyService;

import java.util.Objects;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

@Mod.EventBusSubscriber(modid = "slotzero")
public final class InventoryRestrictionHandler {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * With 12 locked non-empty stacks, 9 are dropped on one tick and the other 3 on the next,
     * because dropping repeats every tick once the grace period is over.
     */
    private static final int MAX_DROPS_PER_TICK = 9;

    private InventoryRestrictionHandler() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Player tick events fire in both the START and END phases; handling only END keeps this
        // work to once per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        // Players for whom either of these two checks holds are exempt from both slot correction
        // and forced dropping.
        if (event.player.m_7500_() || event.player.m_5833_()) {
            return;
        }

        SlotZeroPlayerDataAccess.ifPresent(event.player, playerData -> {
            // Runs on both logical sides; if the selected hotbar index is locked, it is reset to
            // slot 0, which SlotPolicy always treats as usable.
            int selected = event.player.m_150109_().f_35977_;
            if (!SlotPolicy.isUsableInventorySlot(playerData, selected)) {
                event.player.m_150109_().f_35977_ = SlotPolicy.firstUsableHotbarSlot();
            }
            // Count down the login grace period; once it is over, drop items sitting in locked slots.
            if (event.side == LogicalSide.SERVER && event.player instanceof ServerPlayer serverPlayer) {
                int graceTicks = playerData.getLoginGraceTicks();
                if (graceTicks > 0) {
                    playerData.setLoginGraceTicks(graceTicks - 1);
                    // The check uses the value before it is decremented. Starting from 100 ticks,
                    // messages show 5, 4, 3, 2 and 1 at ticks 100, 80, 60, 40 and 20, and the
                    // ticks between those show nothing.
                    if (graceTicks % 20 == 0) {
                        serverPlayer.m_5661_(Objects.requireNonNull(Component.m_237110_("message.slotzero.grace_period", graceTicks / 20)), true);
                    }
                } else {
                    // Runs on every server tick once the grace period has reached zero, so stacks
                    // deferred by the drop budget are picked up on later ticks.
                    dropLockedItems(serverPlayer, playerData);
                }
            }
        });
    }

    @SubscribeEvent
    public static void onItemPickup(EntityItemPickupEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;

        if (event.getEntity().m_7500_() || event.getEntity().m_5833_()) return;

        SlotZeroPlayerDataAccess.ifPresent(event.getEntity(), playerData -> {
            ItemStack incoming = event.getItem().m_32055_();
            // insertIntoUsableSlots never changes the incoming stack's own count, so the count is
            // kept here and the leftover is applied to the stack afterward.
            int originalCount = incoming.m_41613_();
            int remaining = insertIntoUsableSlots(event.getEntity(), playerData, incoming);

            // The item entity is updated only if something was inserted: its stack is shrunk to
            // the leftover, the picked-up amount is reported, and the entity is removed when
            // nothing is left.
            if (remaining != originalCount) {
                incoming.m_41764_(remaining);
                event.getItem().m_32045_(incoming);
                
                int pickedUp = originalCount - remaining;
                event.getEntity().m_7938_(Objects.requireNonNull(event.getItem()), pickedUp);

                if (remaining <= 0) {
                    event.getItem().m_146870_();
                }
            }

            // Both calls run whenever player data exists, even if nothing fit, so the default
            // pickup can never place items into locked slots; unplaced items stay on the ground.
            event.setResult(Event.Result.DENY);
            event.setCanceled(true);
        });
    }

    /**
     * Scans slots 0 to 35 and skips usable ones. Each non-empty locked stack is copied, its slot
     * is emptied, and the copy is thrown; the copy keeps the dropped stack separate from the
     * instance that was in the inventory.
     */
    private static void dropLockedItems(ServerPlayer player, ISlotZeroPlayerData playerData) {
        boolean droppedAny = false;
        int dropsThisTick = 0;
        for (int slot = SlotPolicy.getHotbarStart(); slot <= SlotPolicy.getMainEnd(); slot++) {
            if (SlotPolicy.isUsableInventorySlot(playerData, slot)) {
                continue;
            }
            ItemStack stack = player.m_150109_().m_8020_(slot);
            if (!stack.m_41619_()) {
                if (dropsThisTick >= MAX_DROPS_PER_TICK) {
                    // Budget exhausted, mark dirty and defer to next tick
                    WeightDirtyService.markDirty(playerData);
                    break;
                }
                ItemStack toDrop = stack.m_41777_();
                player.m_150109_().m_6836_(slot, Objects.requireNonNull(ItemStack.f_41583_));
                player.m_7197_(Objects.requireNonNull(toDrop), false, true);
                LOGGER.debug("Force dropped {}x{} from locked slot {} for player {}", toDrop.m_41613_(), ForgeRegistries.ITEMS.getKey(toDrop.m_41720_()), slot, player.m_7755_().getString());
                droppedAny = true;
                dropsThisTick++;
            }
        }
        // Weight is recalculated and the inventory is flagged as changed only when at least one
        // stack actually left it.
        if (droppedAny) {
            WeightDirtyService.markDirty(playerData);
            player.m_150109_().m_6596_();
        }
    }

    /**
     * Places the stack into usable slots without modifying the incoming stack itself, and returns
     * how many items could not be placed. The first pass tops up matching existing stacks and the
     * second fills empty usable slots. For example, 50 items with a matching stack of 40 and a
     * limit of 64 add 24 there, leaving 26, and then put 26 into the first empty usable slot.
     */
    public static int insertIntoUsableSlots(Player player, ISlotZeroPlayerData playerData, ItemStack incoming) {
        int remaining = incoming.m_41613_();
        for (int slot = SlotPolicy.getHotbarStart(); slot <= SlotPolicy.getMainEnd(); slot++) {
            if (!SlotPolicy.isUsableInventorySlot(playerData, slot)) {
                continue;
            }
            ItemStack existing = player.m_150109_().m_8020_(slot);
            if (existing.m_41619_() || !ItemStack.m_150942_(existing, incoming)) {
                continue;
            }
            // Free room is the smaller of the two limits minus the current count; a full or
            // overfull stack gives zero or less and is skipped.
            int space = Math.min(existing.m_41741_(), player.m_150109_().m_6893_()) - existing.m_41613_();
            if (space <= 0) {
                continue;
            }
            int toAdd = Math.min(space, remaining);
            existing.m_41769_(toAdd);
            remaining -= toAdd;
            if (remaining == 0) {
                return 0;
            }
        }

        for (int slot = SlotPolicy.getHotbarStart(); slot <= SlotPolicy.getMainEnd(); slot++) {
            if (!SlotPolicy.isUsableInventorySlot(playerData, slot)) {
                continue;
            }
            ItemStack existing = player.m_150109_().m_8020_(slot);
            if (!existing.m_41619_()) {
                continue;
            }
            // Each empty slot receives at most the incoming stack's limit, so a large remainder is
            // spread across several empty slots in index order.
            int toAdd = Math.min(remaining, incoming.m_41741_());
            ItemStack copy = incoming.m_41777_();
            copy.m_41764_(toAdd);
            player.m_150109_().m_6836_(slot, copy);
            remaining -= toAdd;
            if (remaining <= 0) {
                return 0;
            }
        }
        return remaining;
    }
}
