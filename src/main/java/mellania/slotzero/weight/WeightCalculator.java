/*
 * Sums a player's carried weight in grams by passing stacks to WeightRegistry.resolveWeight: each
 * slot from SlotPolicy's hotbar start to main end that SlotPolicy accepts for the player's
 * capability data, the m_21206_ stack, the four armor equipment slots, and the capability's
 * equipped hotbar and backpack stacks. WeightEventHandler's server tick calls it and compares the
 * result with the player's weight capacity.
 */
package mellania.slotzero.weight;

import mellania.slotzero.capability.ISlotZeroPlayerData;
import mellania.slotzero.capability.SlotZeroPlayerDataProvider;
import mellania.slotzero.inventory.SlotPolicy;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;

/**
 * Computes total grams across all usable inventory slots, offhand, armor, and
 * both equipped equipment slots. Does not affect main-hand item behavior.
 */
public final class WeightCalculator {
    private WeightCalculator() {
    }

    public static int calculate(final Player player) {
        final var cap = player.getCapability(SlotZeroPlayerDataProvider.CAPABILITY).resolve();
        // Without the capability, slot usability cannot be checked, so the player counts as
        // weightless instead of being partly weighed.
        if (cap.isEmpty()) return 0;
        final ISlotZeroPlayerData data = cap.get();

        int total = 0;

        // Main inventory
        for (int i = SlotPolicy.getHotbarStart(); i <= SlotPolicy.getMainEnd(); i++) {
            // Both loop bounds are inclusive, and a slot SlotPolicy rejects adds nothing even when
            // it holds items.
            if (SlotPolicy.isUsableInventorySlot(data, i)) {
                final var stack = player.m_150109_().m_8020_(i);
                total += WeightRegistry.resolveWeight(stack);
            }
        }

        // Offhand
        total += WeightRegistry.resolveWeight(player.m_21206_());

        // Armor
        total += WeightRegistry.resolveWeight(player.m_6844_(EquipmentSlot.HEAD));
        total += WeightRegistry.resolveWeight(player.m_6844_(EquipmentSlot.CHEST));
        total += WeightRegistry.resolveWeight(player.m_6844_(EquipmentSlot.LEGS));
        total += WeightRegistry.resolveWeight(player.m_6844_(EquipmentSlot.FEET));

        // Equipped hotbar & backpack
        total += WeightRegistry.resolveWeight(data.getEquippedHotbarStack());
        total += WeightRegistry.resolveWeight(data.getEquippedBackpackStack());

        return total;
    }
}
