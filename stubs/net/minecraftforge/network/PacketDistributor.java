// Stand-in for net.minecraftforge.network.PacketDistributor: S2C targets (PLAYER, TRACKING_ENTITY_AND_SELF) resolved to server players.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Forge also offers ALL, SERVER, DIMENSION, NEAR and other targets; only these two exist here.
 */
public class PacketDistributor<T> {
    /** The one player supplied. */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(p -> {
        List<ServerPlayer> out = new ArrayList<>();
        out.add(p.get());
        return out;
    });

    /** Every player tracking the entity (here: every player in the same level) plus the entity itself if it is a player. */
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(sup -> {
        Entity e = sup.get();
        List<ServerPlayer> out = new ArrayList<>();
        if (e instanceof ServerPlayer self) out.add(self);
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server != null) {
            for (ServerPlayer p : server.players()) {
                if (p != e && p.m_9236_() == e.m_9236_()) out.add(p);
            }
        }
        return out;
    });

    private final Function<Supplier<T>, List<ServerPlayer>> resolver;

    private PacketDistributor(Function<Supplier<T>, List<ServerPlayer>> resolver) {
        this.resolver = resolver;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(() -> resolver.apply(input));
    }

    public static final class PacketTarget {
        private final Supplier<List<ServerPlayer>> recipients;

        private PacketTarget(Supplier<List<ServerPlayer>> recipients) {
            this.recipients = recipients;
        }

        /** Host: the server players this target names. */
        public List<ServerPlayer> recipients() {
            return recipients.get();
        }
    }
}
