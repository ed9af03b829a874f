/*
 * Handles the pouch item: its tooltip adds three translated lines, and server-side use passes a
 * one-count copy of the held stack to UnlockService.equipHotbarItem with false as the flag.
 * ALREADY_EQUIPPED shows the can_only_equip_one message and keeps the stack. SUCCESS or SWAPPED
 * returns any displaced stack to usable slots, reduces the held stack unless f_35937_ is set, and
 * syncs player data. ToolbeltItem follows the same flow but passes true.
 */
package mellania.slotzero.item;

import mellania.slotzero.capability.SlotZeroPlayerDataAccess;
import mellania.slotzero.inventory.InventoryRestrictionHandler;
import mellania.slotzero.network.PlayerDataSync;
import mellania.slotzero.progression.UnlockService;

import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class PouchItem extends Item {

    public PouchItem(Properties properties) {
        super(properties);
    }

    @Override
    public void m_7373_(@Nonnull ItemStack stack, @Nullable Level level, @Nonnull List<Component> tooltipComponents, @Nonnull TooltipFlag isAdvanced) {
        // The three lines are fixed translation keys; nothing in the stack or level changes them.
        tooltipComponents.add(Component.m_237115_("tooltip.slotzero.pouch.line1"));
        tooltipComponents.add(Component.m_237115_("tooltip.slotzero.pouch.line2"));
        tooltipComponents.add(Component.m_237115_("tooltip.slotzero.pouch.line3"));
    }

    @Override
    public @Nonnull InteractionResultHolder<ItemStack> m_7203_(@Nonnull Level level, @Nonnull Player player, @Nonnull InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        if (level.m_5776_()) {
            return Objects.requireNonNull(InteractionResultHolder.m_19090_(Objects.requireNonNull(stack)));
        }

        if (!(player instanceof ServerPlayer serverPlayer)) {
            return Objects.requireNonNull(InteractionResultHolder.m_19100_(Objects.requireNonNull(stack)));
        }

        // Without SlotZero data there is nothing to equip into, so use stops here and returns the
        // stack as is.
        var capOpt = SlotZeroPlayerDataAccess.get(serverPlayer);
        if (!capOpt.isPresent()) {
            return Objects.requireNonNull(InteractionResultHolder.m_19100_(Objects.requireNonNull(stack)));
        }

        ItemStack equippingStack = stack.m_41777_();
        equippingStack.m_41764_(1);

        // ToolbeltItem makes the same call with true, so this flag is the only difference between
        // the two equip requests.
        var action = capOpt.map(data -> UnlockService.equipHotbarItem(serverPlayer, data, false, equippingStack))
                .orElse(new UnlockService.EquipAction(UnlockService.EquipResult.FAIL));

        // ALREADY_EQUIPPED is checked before the success branch, so only the message is sent, with
        // true passed to m_5661_; nothing is consumed or synced.
        if (action.result == UnlockService.EquipResult.ALREADY_EQUIPPED) {
            player.m_5661_(Objects.requireNonNull(Component.m_237115_("message.slotzero.can_only_equip_one")), true);
            return Objects.requireNonNull(InteractionResultHolder.m_19100_(Objects.requireNonNull(stack)));
        }

        if (action.result == UnlockService.EquipResult.SUCCESS || action.result == UnlockService.EquipResult.SWAPPED) {
            if (action.result == UnlockService.EquipResult.SWAPPED && !action.unequippedStack.m_41619_()) {
                ItemStack old = action.unequippedStack;

                // old is the stack UnlockService took out of the slot. insertIntoUsableSlots
                // returns how many it could not place, e.g. 1 when every usable slot is full, and
                // that count is set on old before m_36176_.
                int remaining = InventoryRestrictionHandler.insertIntoUsableSlots(serverPlayer, capOpt.resolve().orElseThrow(() -> new IllegalStateException("Player capability missing")), old);
                if (remaining > 0) {
                    old.m_41764_(remaining);
                    player.m_36176_(Objects.requireNonNull(old), false);
                }
            }

            if (!player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }

            // Sync runs only on SUCCESS or SWAPPED, after the swap and the reduction; other
            // outcomes send nothing.
            PlayerDataSync.syncToClient(serverPlayer);
            return Objects.requireNonNull(InteractionResultHolder.m_19096_(Objects.requireNonNull(stack)));
        }

        return Objects.requireNonNull(InteractionResultHolder.m_19100_(Objects.requireNonNull(stack)));
    }
}
