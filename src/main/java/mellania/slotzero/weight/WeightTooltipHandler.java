package mellania.slotzero.weight;

import mellania.slotzero.config.SlotZeroCommonConfig;

import java.text.DecimalFormat;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Displays item weight and stack totals in tooltips.
 * Configuration-gated via ENABLE_WEIGHT_SYSTEM config option.
 */
@Mod.EventBusSubscriber(modid = "slotzero", value = Dist.CLIENT)
public final class WeightTooltipHandler {
    private static final DecimalFormat FORMATTER = new DecimalFormat("0.##");

    private WeightTooltipHandler() {
    }

    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        // Skip when the weight system is disabled
        if (!SlotZeroCommonConfig.ENABLE_WEIGHT_SYSTEM.get()) {
            return;
        }

        ItemStack stack = event.getItemStack();
        if (stack.m_41619_()) {
            return;
        }

        // Create a singular version of the item (1 count) to show unit weight
        ItemStack singleStack = stack.m_41777_();
        singleStack.m_41764_(1);

        int singleWeightGrams = WeightRegistry.resolveWeight(singleStack);
        int stackWeightGrams = WeightRegistry.resolveWeight(stack);

        // Only show tooltip if weight is positive
        if (singleWeightGrams > 0) {
            String singleWeightStr = formatWeight(singleWeightGrams);
            Component weightComponent;
            
            // The stack total is shown only for counts above one, where it differs from the unit
            // weight.
            if (stack.m_41613_() > 1) {
                // Unit weight and stack total
                String stackWeightStr = formatWeight(stackWeightGrams);
                weightComponent = Component.m_237110_("tooltip.slotzero.weight_with_stack", singleWeightStr, stackWeightStr)
                        .m_130940_(ChatFormatting.GRAY);
            } else {
                // Unit weight only
                weightComponent = Component.m_237110_("tooltip.slotzero.weight", singleWeightStr)
                        .m_130940_(ChatFormatting.GRAY);
            }

            event.getToolTip().add(weightComponent);
        }
    }

    private static String formatWeight(int grams) {
        // Below 1000 g whole grams are shown; from 1000 up kilograms with at most two decimals, so
        // 1250 becomes "1.25 kg" and 2000 becomes "2 kg".
        if (grams < 1000) {
            return grams + " g";
        }
        return FORMATTER.format(grams / 1000.0) + " kg";
    }
}
