/*
 * Registers both HUD overlays on the mod event bus, on the client only, under the ids
 * slotzero_hotbar and slotzero_encumbrance_badge, each placed above all other overlays.
 */
package mellania.slotzero.client.hud;

import java.util.Objects;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "slotzero", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class SlotZeroHudRegistration {
    private SlotZeroHudRegistration() {
    }

    @SubscribeEvent
    public static void onRegisterOverlays(RegisterGuiOverlaysEvent event) {
        // requireNonNull makes registration fail at once if an overlay field is null when this
        // event fires.
        event.registerAboveAll("slotzero_hotbar", Objects.requireNonNull(SlotZeroHotbarOverlay.OVERLAY));
        event.registerAboveAll("slotzero_encumbrance_badge", Objects.requireNonNull(EncumbranceBadgeOverlay.OVERLAY));
    }
}
