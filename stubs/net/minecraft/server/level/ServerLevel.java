// Stand-in for net.minecraft.server.level.ServerLevel: the server's world, sharing the server's game rules.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    /** Host: a server world of the given dimension id, e.g. "minecraft:overworld". */
    public ServerLevel(MinecraftServer server, String dimension) {
        super(false, server.getGameRules());
        setDimension(dimension);
    }
}
