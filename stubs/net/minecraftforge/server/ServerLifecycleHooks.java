// Stand-in for net.minecraftforge.server.ServerLifecycleHooks: the currently running (integrated) server.
package net.minecraftforge.server;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleHooks {
    private static volatile MinecraftServer currentServer;

    private ServerLifecycleHooks() {
    }

    @Nullable
    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    /** Host: the server sets itself on start and null on stop. */
    public static void setServer(@Nullable MinecraftServer server) {
        currentServer = server;
    }
}
