// Stand-in for net.minecraft.world.entity.player.Abilities: a player's game-mode abilities (instabuild = creative).
package net.minecraft.world.entity.player;

public class Abilities {
    /** instabuild: creative mode; items are not used up. */
    public boolean f_35937_;
    /** Host: invulnerable (creative and spectator). */
    public boolean invulnerable;
}
