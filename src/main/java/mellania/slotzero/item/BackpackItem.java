/*
 * Handles use of the backpack from a hand. On a server player with SlotZero player data, a
 * one-count copy of the held stack goes to UnlockService.equipBackpack. On SUCCESS or SWAPPED, any
 * stack that was taken out goes back into usable slots, and the held stack is reduced unless
 * f_35937_ is set. PlayerDataSync then sends the data to the client; every other outcome returns
 * the stack unchanged through m_19100_.
 */
package mellania.slotzero.item;

import mellania.slotzero.capability.SlotZeroPlayerDataAccess;
import mellania.slotzero.inventory.InventoryRestrictionHandler;
import mellania.slotzero.network.PlayerDataSync;
import mellania.slotzero.progression.UnlockService;

import java.util.Objects;

import javax.annotation.Nonnull;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class BackpackItem extends Item {

    public BackpackItem(Properties properties) {
        super(properties);
    }

    @Override
    public @Nonnull InteractionResultHolder<ItemStack> m_7203_(@Nonnull Level level, @Nonnull Player player, @Nonnull InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // Returning here when level.m_5776_() is true means player data is only read and changed
        // in the other branch, which also needs a ServerPlayer.
        if (level.m_5776_()) {
            return Objects.requireNonNull(InteractionResultHolder.m_19090_(Objects.requireNonNull(stack)));
        }

        if (!(player instanceof ServerPlayer serverPlayer)) {
            return Objects.requireNonNull(InteractionResultHolder.m_19100_(Objects.requireNonNull(stack)));
        }

        var capOpt = SlotZeroPlayerDataAccess.get(serverPlayer);
        if (!capOpt.isPresent()) {
            return Objects.requireNonNull(InteractionResultHolder.m_19100_(Objects.requireNonNull(stack)));
        }

        // UnlockService gets this separate single-count copy, so the held stack itself is only
        // reduced after the equip succeeds, and a failed equip leaves it as it was.
        ItemStack equippingStack = stack.m_41777_();
        equippingStack.m_41764_(1);

        // The FAIL fallback keeps action non-null if map yields nothing; FAIL matches neither
        // branch below and ends at the last return.
        var action = capOpt.map(data -> UnlockService.equipBackpack(serverPlayer, data, equippingStack))
                .orElse(new UnlockService.EquipAction(UnlockService.EquipResult.FAIL));

        if (action.result == UnlockService.EquipResult.SUCCESS || action.result == UnlockService.EquipResult.SWAPPED) {
            if (action.result == UnlockService.EquipResult.SWAPPED && !action.unequippedStack.m_41619_()) {
                ItemStack old = action.unequippedStack;
                // capOpt was checked present above, so orElseThrow only fires if the data is gone
                // by now. The result is the count that could not be placed; e.g. a swapped single
                // item with no free usable slot gives 1, which is written back to old before
                // m_36176_.
                int remaining = InventoryRestrictionHandler.insertIntoUsableSlots(serverPlayer, capOpt.resolve().orElseThrow(() -> new IllegalStateException("Player capability missing")), old);
                if (remaining > 0) {
                    old.m_41764_(remaining);
                    player.m_36176_(Objects.requireNonNull(old), false);
                }
            }

            if (!player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }

            // Sync comes after the swap and the stack reduction, so the client receives the final
            // equipped state.
            PlayerDataSync.syncToClient(serverPlayer);
            return Objects.requireNonNull(InteractionResultHolder.m_19096_(Objects.requireNonNull(stack)));
        }

        return Objects.requireNonNull(InteractionResultHolder.m_19100_(Objects.requireNonNull(stack)));
    }
}
