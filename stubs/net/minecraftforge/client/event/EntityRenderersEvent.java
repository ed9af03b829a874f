// Stand-in for net.minecraftforge.client.event.EntityRenderersEvent: mod-bus events about entity renderers; AddLayers hands out the player renderers by skin.
package net.minecraftforge.client.event;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraftforge.eventbus.api.Event;

public abstract class EntityRenderersEvent extends Event {
    protected EntityRenderersEvent() {
    }

    /** Lets mods add render layers to existing renderers; the player ones are "default" and "slim". */
    public static class AddLayers extends EntityRenderersEvent {
        private final Map<String, LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>>> skins;

        /** Host: the player renderers by skin name. */
        public AddLayers(Map<String, LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>>> skins) {
            this.skins = skins;
        }

        /** The player renderer for a skin name, or null if there is none. */
        @Nullable
        public LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> getSkin(String skinName) {
            return skins.get(skinName);
        }
    }
}
