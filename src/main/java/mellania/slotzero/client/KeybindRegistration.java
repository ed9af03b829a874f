package mellania.slotzero.client;

import com.mojang.blaze3d.platform.InputConstants;

import mellania.slotzero.client.gui.EncumbranceScreen;

import java.util.Objects;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registers the key bindings for client-side input.
 *
 * This class handles:
 * - Creating and registering the key mapping for the encumbrance screen
 * - Handling key press events in the client tick
 */
@Mod.EventBusSubscriber(
        modid = "slotzero",
        value = Dist.CLIENT,
        bus = Mod.EventBusSubscriber.Bus.MOD
)
public final class KeybindRegistration {

    public static final KeyMapping OPEN_ENCUMBRANCE_GUI = new KeyMapping(
            "key.slotzero.open_encumbrance",
            InputConstants.f_84822_.m_84873_(),
            "key.categories.slotzero"
    );

    private KeybindRegistration() {
        // Utility class
    }

    /**
     * Runs on the mod bus, which is where key mappings must be registered; the tick handler below
     * uses the Forge bus.
     */
    @SubscribeEvent
    public static void onRegisterKeyBinds(RegisterKeyMappingsEvent event) {
        event.register(Objects.requireNonNull(OPEN_ENCUMBRANCE_GUI));
    }

    @Mod.EventBusSubscriber(
            modid = "slotzero",
            value = Dist.CLIENT,
            bus = Mod.EventBusSubscriber.Bus.FORGE
    )
    public static class KeybindHandler {

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // Acting once, at END, keeps each press from being handled in both tick phases.
            if (event.phase == TickEvent.Phase.END) {
                // Loops until the click count is consumed, so several presses within one tick are
                // all handled.
                while (OPEN_ENCUMBRANCE_GUI.m_90859_()) {
                    Minecraft mc = Minecraft.m_91087_();
                    // Only open when no other screen is showing
                    if (mc.f_91080_ == null) {
                        mc.m_91152_(new EncumbranceScreen());
                    }
                }
            }
        }
    }
}
