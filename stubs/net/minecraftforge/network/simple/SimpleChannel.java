// Stand-in for net.minecraftforge.network.simple.SimpleChannel: indexed messages encoded to bytes, decoded and handled on the other side in this JVM.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SimpleChannel {
    private static final Logger LOGGER = LogManager.getLogger("SimpleChannel");

    private final ResourceLocation name;
    private final Supplier<String> version;
    private final Predicate<String> clientAccepts;
    private final Predicate<String> serverAccepts;
    private final Map<Integer, MessageType<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, MessageType<?>> byClass = new HashMap<>();
    private long packetsDelivered;

    /** Host-only; mods get channels from NetworkRegistry.newSimpleChannel. */
    public SimpleChannel(ResourceLocation name, Supplier<String> version, Predicate<String> clientAccepts, Predicate<String> serverAccepts) {
        this.name = name;
        this.version = version;
        this.clientAccepts = clientAccepts;
        this.serverAccepts = serverAccepts;
    }

    private record MessageType<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
            Optional<NetworkDirection> direction) {
    }

    public synchronized <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer,
            Optional<NetworkDirection> networkDirection) {
        if (index < 0 || index > 255) throw new IllegalArgumentException("Message index out of range: " + index);
        if (byIndex.containsKey(index)) throw new IllegalArgumentException("Duplicate message index " + index + " on " + name);
        if (byClass.containsKey(messageType)) throw new IllegalArgumentException("Message type registered twice: " + messageType.getName());
        MessageType<MSG> t = new MessageType<>(index, encoder, decoder, messageConsumer, networkDirection);
        byIndex.put(index, t);
        byClass.put(messageType, t);
    }

    /** Server to client: delivered to each target player that is this JVM's client (ServerPlayer.localClient). */
    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        byte[] bytes = encode(message, NetworkDirection.PLAY_TO_CLIENT);
        if (bytes == null) return;
        // One client plays in this JVM, so the packet is handled at most once.
        for (ServerPlayer p : target.recipients()) {
            // Only a recipient flagged localClient gets anything, and nothing crosses a
            // connection, whereas Forge writes the packet to each target player's connection.
            if (p != null && p.localClient) {
                receive(bytes, null);
                return;
            }
        }
    }

    /** Client to server: handled on the server with the local client's ServerPlayer as sender. */
    public <MSG> void sendToServer(MSG message) {
        byte[] bytes = encode(message, NetworkDirection.PLAY_TO_SERVER);
        if (bytes == null) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        ServerPlayer sender = null;
        if (server != null) {
            for (ServerPlayer p : server.players()) {
                if (p.localClient) {
                    sender = p;
                    break;
                }
            }
        }
        if (sender == null) {
            LOGGER.warn("Dropping {} on {}: no server connection", message.getClass().getSimpleName(), name);
            return;
        }
        receive(bytes, sender);
    }

    /** Host: how many packets were handled on either side. */
    public synchronized long packetsDelivered() {
        return packetsDelivered;
    }

    @SuppressWarnings("unchecked")
    private <MSG> byte[] encode(MSG message, NetworkDirection dir) {
        // Forge compares protocol versions once, in the connection handshake, and refuses a
        // mismatched peer; this stub tests both predicates against its own version on every send
        // and drops the message with an error.
        String v = version.get();
        if (!clientAccepts.test(v) || !serverAccepts.test(v)) {
            LOGGER.error("Channel {} refused: protocol version {} not accepted", name, v);
            return null;
        }
        MessageType<MSG> t;
        synchronized (this) {
            t = (MessageType<MSG>) byClass.get(message.getClass());
        }
        if (t == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
        if (t.direction().isPresent() && t.direction().get() != dir) {
            LOGGER.error("Message {} sent {} but registered for {}; dropped", message.getClass().getSimpleName(), dir, t.direction().get());
            return null;
        }
        FriendlyByteBuf out = new FriendlyByteBuf();
        out.m_130130_(t.index());
        t.encoder().accept(message, out);
        return out.toByteArray();
    }

    @SuppressWarnings("unchecked")
    private <MSG> void receive(byte[] bytes, ServerPlayer sender) {
        FriendlyByteBuf in = new FriendlyByteBuf(bytes.clone());
        int index = in.m_130242_();
        MessageType<MSG> t;
        synchronized (this) {
            t = (MessageType<MSG>) byIndex.get(index);
            packetsDelivered++;
        }
        if (t == null) {
            LOGGER.error("Received unknown message index {} on {}", index, name);
            return;
        }
        MSG decoded = t.decoder().apply(in);
        NetworkEvent.Context ctx = new NetworkEvent.Context(sender);
        // The handler runs at once on the sending thread with a fresh Context, while in Forge it
        // runs on the receiving side's network thread.
        t.handler().accept(decoded, () -> ctx);
    }
}
