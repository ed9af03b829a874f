/*
 * Game-bus handlers that attach the player data capability and keep it consistent through death,
 * cloning, dimension changes, login and respawn. When keepInventory is off, a death first captures
 * the equipped backpack's contents. The drop phase then adds the equipped items to the drops and
 * resets progression. Clone and dimension change both clear encumbrance modifiers and the cached
 * weight state, then resync the data to the client. Login runs one-time initialization and zeroes
 * pouch slots.
 */
package mellania.slotzero.capability;

import mellania.slotzero.Slotzero;
import mellania.slotzero.config.SlotZeroCommonConfig;
import mellania.slotzero.network.PlayerDataSync;
import mellania.slotzero.progression.UnlockService;
import mellania.slotzero.weight.EncumbranceModifiers;
import mellania.slotzero.weight.WeightDirtyService;
import mellania.slotzero.weight.WeightEventHandler;

import java.util.List;
import java.util.Objects;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = Slotzero.MODID)
public final class SlotZeroCapabilityEvents {
    private SlotZeroCapabilityEvents() {
    }

    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        // Each Player gets its own new provider instance; other entities get nothing.
        if (event.getObject() instanceof Player) {
            event.addCapability(SlotZeroPlayerDataProvider.ID, new SlotZeroPlayerDataProvider());
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingDeath(LivingDeathEvent event) {
        // LOWEST priority lets every other handler run first, and a cancelled death means the
        // player is not dying, so nothing is captured.
        if (event.isCanceled()) return;
        if (event.getEntity() instanceof ServerPlayer player) {
            boolean keepInventory = player.m_9236_().m_46469_().m_46207_(Objects.requireNonNull(GameRules.f_46133_));
            if (keepInventory)
                return;

            // Runs only when m_41619_ on the equipped backpack returns false; the captured
            // contents come before the drop handler clears the stack.
            SlotZeroPlayerDataAccess.ifPresent(player, data -> {
                ItemStack backpack = data.getEquippedBackpackStack();
                if (!backpack.m_41619_()) {
                    UnlockService.captureBackpackContents(player, data, backpack);
                }
            });
        }
    }

    /**
     * HIGHEST priority adds the equipped items to the drop list before other drop handlers see it.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingDrops(LivingDropsEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            boolean keepInventory = player.m_9236_().m_46469_().m_46207_(Objects.requireNonNull(GameRules.f_46133_));
            if (keepInventory)
                return;

            SlotZeroPlayerDataAccess.ifPresent(player, data -> {
                List<ItemStack> toDrop = UnlockService.getEquippedItemsForDeathDrop(player, data);
                for (ItemStack stack : toDrop) {
                    if (!stack.m_41619_()) {
                        // Each stack is spawned at the player's coordinates in the player's own
                        // level.
                        event.getDrops().add(new ItemEntity(
                            Objects.requireNonNull(player.m_9236_()), player.m_20185_(), player.m_20186_(), player.m_20189_(), stack));
                    }
                }

                // The reset has to follow the loop, because the drop list is built from the stacks
                // and slot counts being cleared here. A death leaves one unlocked hotbar slot,
                // whereas first initialization starts at zero.
                data.setEquippedHotbarStack(ItemStack.f_41583_);
                data.setEquippedBackpackStack(ItemStack.f_41583_);
                data.setUnlockedHotbarSlots(1);
                data.setUnlockedMainInventorySlots(0);
                data.setUsedToolbelt(false);
                data.setUsedStarterHotbarItem(false);
                data.setWeightDirty(true);
            });
        }
    }

    /**
     * Transfer capability data from the old player to the new one on clone (respawn, returning from End, etc).
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Check if this is a death clone AND keepInventory is enabled
        boolean keepInventory = event.isWasDeath() &&
                event.getOriginal().m_9236_().m_46469_().m_46207_(Objects.requireNonNull(GameRules.f_46133_));

        // The old entity's capabilities were invalidated when it was removed, so they are revived
        // to be read and then invalidated again once copied.
        event.getOriginal().reviveCaps();
        event.getOriginal()
            .getCapability(SlotZeroPlayerDataProvider.CAPABILITY)
            .ifPresent(oldData -> event.getEntity()
                .getCapability(SlotZeroPlayerDataProvider.CAPABILITY)
                .ifPresent(newData -> {
                    newData.copyFrom(oldData);
                    // copyFrom keeps the old dirty flag, and only a death that drops items forces
                    // a rescan at this point.
                    if (event.isWasDeath() && !keepInventory) {
                        newData.setWeightDirty(true);
                    }
                }));
        event.getOriginal().invalidateCaps();

        if (event.getEntity() instanceof ServerPlayer sp) {
            // Clears stale encumbrance modifiers and the cached weight state, then calls markDirty
            // on every server-side clone before syncing.
            EncumbranceModifiers.removeAll(sp);
            WeightEventHandler.invalidatePlayerState(sp.m_20148_());
            // Mark for re-scan
            SlotZeroPlayerDataAccess.ifPresent(sp, WeightDirtyService::markDirty);
            PlayerDataSync.syncToClient(sp);
        }
    }

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) {
            // Same cleanup as on clone, without marking the weight dirty.
            EncumbranceModifiers.removeAll(sp);
            WeightEventHandler.invalidatePlayerState(sp.m_20148_());
            PlayerDataSync.syncToClient(sp);
        }
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) {
            // The configured default mode only applies the first time; already initialized players
            // keep their mode.
            SlotZeroPlayerDataAccess.initializeIfNeeded(sp, SlotZeroCommonConfig.DEFAULT_MODE.get());
            SlotZeroPlayerDataAccess.ifPresent(sp, data -> {
                // Runs on every login, right after initialization, so pouch slots end at 0 even
                // when the mode default set a positive value.
                if (data.getPouchSlots() > 0) {
                    data.setPouchSlots(0);
                }
            });
            PlayerDataSync.syncToClient(sp);
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) {
            // Resyncs so the client sees data that the clone handler changed.
            PlayerDataSync.syncToClient(sp);
        }
    }
}
