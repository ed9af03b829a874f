// Stand-in for net.minecraftforge.event.entity.player.PlayerEvent: player events: login/logout, respawn, clone, dimension change, tracking, break speed, crafted/smelted.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.Cancelable;

public class PlayerEvent extends LivingEvent {
    private final Player player;

    public PlayerEvent(Player player) {
        super(player);
        this.player = player;
    }

    @Override
    public Player getEntity() { return player; }

    public static class PlayerLoggedInEvent extends PlayerEvent {
        public PlayerLoggedInEvent(Player player) {
            super(player);
        }
    }

    public static class PlayerLoggedOutEvent extends PlayerEvent {
        public PlayerLoggedOutEvent(Player player) {
            super(player);
        }
    }

    public static class PlayerRespawnEvent extends PlayerEvent {
        public PlayerRespawnEvent(Player player) {
            super(player);
        }
    }

    /** Posted on the new player after respawn or return from the End; the original is the old entity. */
    public static class Clone extends PlayerEvent {
        private final Player original;
        private final boolean wasDeath;

        public Clone(Player newPlayer, Player oldPlayer, boolean wasDeath) {
            super(newPlayer);
            this.original = oldPlayer;
            this.wasDeath = wasDeath;
        }

        public Player getOriginal() { return original; }

        public boolean isWasDeath() { return wasDeath; }
    }

    public static class PlayerChangedDimensionEvent extends PlayerEvent {
        public PlayerChangedDimensionEvent(Player player) {
            super(player);
        }
    }

    /** The player (getEntity) starts seeing the target entity. */
    public static class StartTracking extends PlayerEvent {
        private final Entity target;

        public StartTracking(Player player, Entity target) {
            super(player);
            this.target = target;
        }

        public Entity getTarget() { return target; }
    }

    /** The speed at which the player breaks a block; listeners may change it, cancelling stops the breaking. */
    @Cancelable
    public static class BreakSpeed extends PlayerEvent {
        private float newSpeed;

        /**
         * Forge's BreakSpeed also gives the original speed, block state and position. Here
         * setNewSpeed overwrites the only stored speed.
         */
        public BreakSpeed(Player player, float originalSpeed) {
            super(player);
            this.newSpeed = originalSpeed;
        }

        public float getNewSpeed() { return newSpeed; }

        public void setNewSpeed(float newSpeed) { this.newSpeed = newSpeed; }
    }

    public static class ItemCraftedEvent extends PlayerEvent {
        /**
         * Carries no crafted stack, unlike Forge's ItemCraftedEvent with getCrafting().
         */
        public ItemCraftedEvent(Player player) {
            super(player);
        }
    }

    public static class ItemSmeltedEvent extends PlayerEvent {
        public ItemSmeltedEvent(Player player) {
            super(player);
        }
    }
}
