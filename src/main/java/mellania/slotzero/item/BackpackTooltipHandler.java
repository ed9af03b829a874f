package mellania.slotzero.item;

import java.util.List;
import java.util.Objects;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-only tooltip listener, registered on the Forge bus for the slotzero mod id.
 */
@Mod.EventBusSubscriber(modid = "slotzero", value = Dist.CLIENT)
public final class BackpackTooltipHandler {

    private BackpackTooltipHandler() {
    }

    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();

        // Check if item is backpack
        if (stack.m_41619_() || !(stack.m_41720_() instanceof BackpackItem)) {
            return;
        }

        // Check if backpack has contents stored
        if (!stack.m_41782_()) {
            return;
        }

        CompoundTag tag = stack.m_41783_();
        // 9 = list tag, 10 = compound tag
        if (tag == null || !tag.m_128425_("SlotZero_BackpackContents", 9)) {
            return;
        }

        List<Component> tooltip = event.getToolTip();
        ListTag list = tag.m_128437_("SlotZero_BackpackContents", 10);

        // Don't show tooltip if backpack is empty
        if (list.isEmpty()) {
            return;
        }

        // Check if Shift is held
        boolean shiftHeld = Screen.m_96638_();

        if (shiftHeld) {
            // Display full contents when Shift is held
            tooltip.add(Component.m_237115_("tooltip.slotzero.backpack_contents").m_130940_(ChatFormatting.GOLD));

            // Display items (limit to avoid spamming the tooltip)
            int maxDisplay = 10;
            int displayed = 0;

            for (int i = 0; i < list.size(); i++) {
                if (displayed >= maxDisplay) {
                    // Counts every list entry not yet reached, including empty ones that would have
                    // been skipped; e.g. 14 entries with 10 shown gives 4.
                    int remaining = list.size() - i;
                    tooltip.add(Component.m_237110_("tooltip.slotzero.more_items", remaining)
                            .m_130940_(ChatFormatting.DARK_GRAY)
                            .m_130940_(ChatFormatting.ITALIC));
                    break;
                }

                CompoundTag itemTag = list.m_128728_(i);
                ItemStack storedStack = ItemStack.m_41712_(Objects.requireNonNull(itemTag));

                // Empty stacks are skipped and do not count toward the display limit.
                if (!storedStack.m_41619_()) {
                    MutableComponent line = Component.m_237113_("- " + storedStack.m_41613_() + "x ")
                            .m_130940_(ChatFormatting.GRAY)
                            .m_7220_(storedStack.m_41786_());
                    tooltip.add(Objects.requireNonNull(line));
                    displayed++;
                }
            }
        } else {
            // Show hint when Shift is not held
            tooltip.add(Component.m_237115_("tooltip.slotzero.hold_shift")
                    .m_130940_(ChatFormatting.GRAY));
        }
    }
}
