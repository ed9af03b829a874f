/*
 * Carries two maps of resource-location keys to integer weights from server to client: configured
 * weights and recipe weights. encode writes the configured map first and the recipe map second,
 * and decode reads them back in that same order. If either side changes that order, the two maps
 * arrive swapped. handle queues the client-side update onto the game thread and marks the packet
 * handled at once.
 */
package mellania.slotzero.network;

import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public final class SyncWeightRegistryS2CPacket {

    private final Map<ResourceLocation, Integer> configuredWeights;
    private final Map<ResourceLocation, Integer> recipeWeights;

    public SyncWeightRegistryS2CPacket(Map<ResourceLocation, Integer> configuredWeights, Map<ResourceLocation, Integer> recipeWeights) {
        // Both maps are required, so a null map fails here with a NullPointerException rather than
        // later inside encode.
        this.configuredWeights = Objects.requireNonNull(configuredWeights);
        this.recipeWeights = Objects.requireNonNull(recipeWeights);
    }

    /**
     * A null map value is written as 0, so a null weight reaches the client as 0 instead of
     * failing the write.
     */
    public static void encode(SyncWeightRegistryS2CPacket packet, FriendlyByteBuf buffer) {
        // FriendlyByteBuf.m_236831_ writes a map: m_236831_(Map, keyWriter, valWriter)
        buffer.m_236831_(Objects.requireNonNull(packet.configuredWeights),
                (buf, key) -> buf.m_130085_(key),
                (buf, val) -> buf.writeInt(val != null ? val : 0));

        buffer.m_236831_(Objects.requireNonNull(packet.recipeWeights),
                (buf, key) -> buf.m_130085_(key),
                (buf, val) -> buf.writeInt(val != null ? val : 0));
    }

    public static SyncWeightRegistryS2CPacket decode(FriendlyByteBuf buffer) {
        // FriendlyByteBuf.m_236847_ reads a map: m_236847_(keyReader, valueReader)
        Map<ResourceLocation, Integer> configured = buffer.m_236847_(buf -> buf.m_130281_(),
                buf -> buf.readInt());
        Map<ResourceLocation, Integer> recipe = buffer.m_236847_(buf -> buf.m_130281_(),
                buf -> buf.readInt());
        return new SyncWeightRegistryS2CPacket(configured, recipe);
    }

    public static void handle(SyncWeightRegistryS2CPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The nested suppliers mean ClientPacketHandler is only touched when running on the client
        // dist. The work runs later on the game thread, not on the network thread.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientPacketHandler.handleSyncWeightRegistry(packet)));
        // This is set straight away, before the queued work has run.
        context.setPacketHandled(true);
    }

    public Map<ResourceLocation, Integer> getConfiguredWeights() {
        return configuredWeights;
    }

    public Map<ResourceLocation, Integer> getRecipeWeights() {
        return recipeWeights;
    }
}
