// Stand-in for net.minecraftforge.event.entity.player.PlayerContainerEvent: a player closes a menu.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

/**
 * Holds no menu; Forge's event offers getContainer().
 */
public class PlayerContainerEvent extends PlayerEvent {
    public PlayerContainerEvent(Player player) {
        super(player);
    }

    public static class Close extends PlayerContainerEvent {
        public Close(Player player) {
            super(player);
        }
    }
}
