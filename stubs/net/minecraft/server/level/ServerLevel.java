// Stand-in for net.minecraft.server.level.ServerLevel: the server's world, sharing the server's game rules.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    /** Host: a world of the given server. */
    public ServerLevel(MinecraftServer server) {
        super(false, server.getGameRules());
    }
}
