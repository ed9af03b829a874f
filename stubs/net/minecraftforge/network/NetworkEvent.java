// Stand-in for net.minecraftforge.network.NetworkEvent: holds Context, what a packet handler gets (sender, work queue).
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class NetworkEvent extends Event {
    private static final Logger LOGGER = LogManager.getLogger("SimpleChannel");

    private NetworkEvent() {
    }

    public static class Context {
        @Nullable
        private final ServerPlayer sender;

        /** Host-only constructor: sender is the server-side player for PLAY_TO_SERVER, null for PLAY_TO_CLIENT. */
        public Context(@Nullable ServerPlayer sender) {
            this.sender = sender;
        }

        /** Runs the work right away on the receiving side's thread (one JVM plays); a failure is logged as the game's task loop would. */
        public CompletableFuture<Void> enqueueWork(Runnable runnable) {
            try {
                runnable.run();
                return CompletableFuture.completedFuture(null);
            } catch (RuntimeException e) {
                LOGGER.error("Error executing packet task", e);
                return CompletableFuture.failedFuture(e);
            }
        }

        @Nullable
        public ServerPlayer getSender() {
            return sender;
        }

        /**
         * Ignored in this stub; in Forge it marks the packet as handled.
         */
        public void setPacketHandled(boolean handled) {
        }
    }
}
