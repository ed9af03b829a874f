// Stand-in for net.minecraft.server.level.ServerPlayer: the server-side player: sounds (recorded), restore on respawn (PlayerEvent.Clone), dimension change.
package net.minecraft.server.level;

import java.util.UUID;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    /** Host: true for the player played by this JVM's client; S2C packets reach only such players. */
    public boolean localClient;

    public ServerPlayer(ServerLevel level, UUID id, String name) {
        super(level, id, name);
    }

    /** playNotifySound: recorded as "sound source volume pitch". */
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound + " " + source + " " + volume + " " + pitch);
    }

    // ---- host ----

    /**
     * Host: the game's restoreFrom for a respawned player: with keepEverything (not a death) inventory, health and
     * food carry over; after a death only with keepInventory (or from a spectator) the inventory does. The game
     * mode always carries over. Then posts PlayerEvent.Clone(this, old, wasDeath = !keepEverything).
     */
    public void restoreFrom(ServerPlayer old, boolean keepEverything) {
        // Experience, the ender chest and other data the game carries over are not copied here.
        setGameMode(old.getGameMode());
        if (keepEverything) {
            m_150109_().replaceWith(old.m_150109_());
            setHealth(old.m_21223_());
            foodData.copyFrom(old.m_36324_());
        } else if (m_9236_().m_46469_().m_46207_(GameRules.f_46133_) || old.m_5833_()) {
            m_150109_().replaceWith(old.m_150109_());
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(this, old, !keepEverything));
    }

    /** Host: moves to another world and posts PlayerChangedDimensionEvent. */
    public void changeDimension(ServerLevel destination) {
        setLevel(destination);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this));
    }
}
