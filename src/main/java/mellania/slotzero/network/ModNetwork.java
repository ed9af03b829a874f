/*
 * Declares the mod's single SimpleChannel "slotzero:main" and registers its four message types
 * with their encoders, decoders, handlers and directions. Ids are taken from nextPacketId in call
 * order. Client and server therefore agree on ids only if both run register with the same classes
 * in the same order.
 */
package mellania.slotzero.network;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetwork {
    /**
     * Both acceptance predicates compare with this string, so each side accepts only a remote
     * channel version equal to "1".
     */
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        ResourceLocation.fromNamespaceAndPath("slotzero", "main"),
        () -> PROTOCOL_VERSION,
        PROTOCOL_VERSION::equals,
        PROTOCOL_VERSION::equals
    );

    private ModNetwork() {
    }

    /**
     * The four registrations take ids 0 to 3 in the order written, so inserting a message in the
     * middle shifts the ids of every later one.
     */
    private static int nextPacketId = 0;

    public static void register() {
        CHANNEL.registerMessage(
            nextPacketId++,
            SyncPlayerDataS2CPacket.class,
            SyncPlayerDataS2CPacket::encode,
            SyncPlayerDataS2CPacket::decode,
            SyncPlayerDataS2CPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );
        
        // This is the only registration here in the client-to-server direction; the other three go
        // from server to client.
        CHANNEL.registerMessage(
            nextPacketId++,
            EquipmentSlotClickPacket.class,
            EquipmentSlotClickPacket::encode,
            EquipmentSlotClickPacket::decode,
            EquipmentSlotClickPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_SERVER)
        );
        
        CHANNEL.registerMessage(
            nextPacketId++,
            SyncPlayerEquipmentRenderPacket.class,
            SyncPlayerEquipmentRenderPacket::encode,
            SyncPlayerEquipmentRenderPacket::decode,
            SyncPlayerEquipmentRenderPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );

        CHANNEL.registerMessage(
            nextPacketId++,
            SyncWeightRegistryS2CPacket.class,
            SyncWeightRegistryS2CPacket::encode,
            SyncWeightRegistryS2CPacket::decode,
            SyncWeightRegistryS2CPacket::handle,
            Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );
    }
}
