package mellania.slotzero.client.hud;

import mellania.slotzero.client.gui.EncumbranceScreen;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "slotzero", value = Dist.CLIENT)
public final class EncumbranceBadgeClickHandler {
    private EncumbranceBadgeClickHandler() {
    }

    @SubscribeEvent
    public static void onMouseClick(InputEvent.MouseButton.Pre event) {
        Minecraft mc = Minecraft.m_91087_();
        // Only left clicks while no screen is open
        if (event.getButton() != 0 || mc.f_91080_ != null) {
            return;
        }

        // The bounds below are from the last drawn frame, so a hidden badge must not catch clicks
        // at its old spot; with the GUI hidden (F1) no overlay is drawn, so isVisible is stale.
        // A grabbed cursor is hidden and its position is no spot on the screen.
        if (!EncumbranceBadgeOverlay.isVisible || mc.f_91066_.f_92062_ || mc.f_91067_.m_91600_()) return;

        // Convert raw window coordinates to GUI-scaled coordinates
        double mouseX = mc.f_91067_.m_91589_() * mc.m_91268_().m_85445_() / mc.m_91268_().m_85443_();
        // Window size over scaled size converts pixels; e.g. at GUI scale 2 a raw x of 400 becomes
        // 200.
        double mouseY = mc.f_91067_.m_91594_() * mc.m_91268_().m_85446_() / mc.m_91268_().m_85444_();

        if (mouseX >= EncumbranceBadgeOverlay.lastX && mouseX <= EncumbranceBadgeOverlay.lastX + EncumbranceBadgeOverlay.lastW &&
            mouseY >= EncumbranceBadgeOverlay.lastY && mouseY <= EncumbranceBadgeOverlay.lastY + EncumbranceBadgeOverlay.lastH) {
            
            mc.m_91152_(new EncumbranceScreen());
            // Cancelling keeps the click from also reaching the game, such as attacking or
            // breaking a block.
            event.setCanceled(true);
        }
    }
}
