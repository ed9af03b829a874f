package mellania.slotzero.weight;

import mellania.slotzero.Slotzero;
import mellania.slotzero.capability.SlotZeroPlayerDataAccess;
import mellania.slotzero.config.SlotZeroCommonConfig;
import mellania.slotzero.network.ModNetwork;
import mellania.slotzero.network.PlayerDataSync;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * Central event handler for the weight system.
 * Subscribes to ServerStartedEvent (recipe weight compute), PlayerLoggedInEvent
 * (fix corrupt NBT, send warnings), PlayerTickEvent (weight sync + encumbrance),
 * inventory modification events (dirty flag), and player logout (cleanup).
 */
@Mod.EventBusSubscriber(modid = "slotzero")
public final class WeightEventHandler {

    /**
     * Compute recipe-derived weights once all recipes are loaded.
     */
    @SubscribeEvent
    public static void onServerStarted(final ServerStartedEvent event) {
        if (!SlotZeroCommonConfig.ENABLE_WEIGHT_SYSTEM.get()) return;
        final MinecraftServer server = event.getServer();
        // Order matters: the config must exist and be loaded before recipe-derived weights are
        // computed, and validation must run last so it sees both.
        WeightConfigManager.generateIfNeeded();
        RecipeWeightCalculator.computeAndRegister(server.m_129894_(), Objects.requireNonNull(server.m_206579_()));
        WeightDebugValidator.validate();
    }

    private static final Map<UUID, Integer> lastDamageTicks = new HashMap<>();
    private static final Map<UUID, EncumbranceTier> lastTiers = new HashMap<>();

    private WeightEventHandler() {
    }

    /**
     * Fix corrupt NBT (NaN saturation/exhaustion) + send debug warnings on login.
     */
    @SubscribeEvent
    public static void onPlayerLoggedIn(final PlayerEvent.PlayerLoggedInEvent event) {
        if (!SlotZeroCommonConfig.ENABLE_WEIGHT_SYSTEM.get()) return;
        if (event.getEntity() instanceof final ServerPlayer serverPlayer) {
            // Fix NaN saturation/exhaustion
            final var foodData = serverPlayer.m_36324_();
            // Negative or NaN saturation and exhaustion are reset to zero before any encumbrance
            // exhaustion is added to them.
            if (Float.isNaN(foodData.m_150380_()) || foodData.m_150380_() < 0) {
                foodData.m_150378_(0.0f);
            }
            if (Float.isNaN(foodData.m_38722_()) || foodData.m_38722_() < 0) {
                foodData.m_38717_(0.0f);
            }
            // Send missing weight warnings via chat in debug mode
            WeightDebugValidator.sendWarnings(serverPlayer);
            
            // Warn if the configuration is outdated
            if (Slotzero.needsConfigMigrationWarning) {
                serverPlayer.m_5661_(Objects.requireNonNull(Component.m_237113_("[SlotZero] Your slotzero-common.toml config file is outdated. Please delete it to avoid issues!")
                    .m_130944_(ChatFormatting.RED, ChatFormatting.BOLD)), false);
            }

            // Push server-authoritative weight configs to client
            ModNetwork.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> serverPlayer),
                WeightRegistry.getSyncPacket()
            );
        }
    }

    /**
     * Invalidate all per-player cached state on logout.
     */
    @SubscribeEvent
    public static void onPlayerLoggedOut(final PlayerEvent.PlayerLoggedOutEvent event) {
        // Per-player maps are keyed by UUID and would otherwise grow with every player who ever
        // joins.
        invalidatePlayerState(event.getEntity().m_20148_());
    }

    /**
     * Remove a player's cached weight-system state (tier, overloaded-damage
     * tracking and exhaustion). Safe to call when gameplay is disabled or the
     * player has no entries; map removal is a no-op when the key is absent.
     */
    public static void invalidatePlayerState(final UUID playerId) {
        lastTiers.remove(playerId);
        lastDamageTicks.remove(playerId);
        EncumbranceExhaustionHandler.invalidate(playerId);
    }

    /**
     * Mark dirty on item pickup.
     */
    @SubscribeEvent
    public static void onItemPickup(final EntityItemPickupEvent event) {
        if (!SlotZeroCommonConfig.ENABLE_WEIGHT_SYSTEM.get()) return;
        SlotZeroPlayerDataAccess.ifPresent(event.getEntity(), WeightDirtyService::markDirty);
    }

    /**
     * Mark dirty on item crafting.
     */
    @SubscribeEvent
    public static void onItemCrafted(final PlayerEvent.ItemCraftedEvent event) {
        if (!SlotZeroCommonConfig.ENABLE_WEIGHT_SYSTEM.get()) return;
        SlotZeroPlayerDataAccess.ifPresent(event.getEntity(), WeightDirtyService::markDirty);
    }

    /**
     * Mark dirty on item smelting.
     */
    @SubscribeEvent
    public static void onItemSmelted(final PlayerEvent.ItemSmeltedEvent event) {
        if (!SlotZeroCommonConfig.ENABLE_WEIGHT_SYSTEM.get()) return;
        SlotZeroPlayerDataAccess.ifPresent(event.getEntity(), WeightDirtyService::markDirty);
    }

    /**
     * Mark dirty on item toss.
     */
    @SubscribeEvent
    public static void onItemTossed(final ItemTossEvent event) {
        if (!SlotZeroCommonConfig.ENABLE_WEIGHT_SYSTEM.get()) return;
        SlotZeroPlayerDataAccess.ifPresent(event.getPlayer(), WeightDirtyService::markDirty);
    }

    /**
     * Mark dirty on container close (e.g. crafting table, armor equip/unequip).
     */
    @SubscribeEvent
    public static void onContainerClose(final PlayerContainerEvent.Close event) {
        if (!SlotZeroCommonConfig.ENABLE_WEIGHT_SYSTEM.get()) return;
        SlotZeroPlayerDataAccess.ifPresent(event.getEntity(), WeightDirtyService::markDirty);
    }

    /**
     * Each server tick: recalculate weight when dirty, every 20 ticks or while
     * overloaded; apply encumbrance and sync to HUD.
     */
    @SubscribeEvent
    public static void onPlayerTick(final TickEvent.PlayerTickEvent event) {
        if (!SlotZeroCommonConfig.ENABLE_WEIGHT_SYSTEM.get()) return;
        if (event.side != LogicalSide.SERVER || event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof final ServerPlayer serverPlayer)) return;
        SlotZeroPlayerDataAccess.ifPresent(serverPlayer, data -> {
            // Check if recalculation is needed
            boolean shouldRecompute = WeightDirtyService.consumeDirty(data);
            // Even without a dirty mark, weight is rechecked on this interval, which catches
            // changes that no subscribed event reports.
            int fallbackTicks = 40; // fallback re-evaluation

            // Overloaded state forces recalculation every tick
            boolean isOverloadedZone = false;
            
            // Apply potion effect bonuses to capacity BEFORE any tier logic
            int capacity = PotionEffectBonuses.getEffectiveCapacity(serverPlayer, data.getWeightCapacity());
            
            if (capacity > 0) {
                // Uses the last synced weight, so overload detection lags by one recalculation but
                // avoids a full inventory scan every tick.
                float lastRatio = (float) data.getLastSyncedWeight() / (float) capacity;
                if (lastRatio >= SlotZeroCommonConfig.OVERLOADED_THRESHOLD.get().floatValue()) {
                    isOverloadedZone = true;
                }
            }

            // Encumbrance exhaustion (runs every tick using last known tier)
            EncumbranceTier currentTier = lastTiers.getOrDefault(serverPlayer.m_20148_(), EncumbranceTier.NORMAL);
            // Runs before the early return, so exhaustion applies every tick using the cached
            // tier.
            EncumbranceExhaustionHandler.tick(serverPlayer, currentTier);

            // Update HUD & effects every 20 ticks
            boolean isSecondTick = serverPlayer.f_19797_ % 20 == 0;

            // Exits unless the weight is dirty, on a 20-tick boundary, overloaded, or on the
            // fallback interval.
            if (!shouldRecompute && !isSecondTick && !isOverloadedZone && (serverPlayer.f_19797_ % fallbackTicks != 0)) return;

            final int totalWeight = WeightCalculator.calculate(serverPlayer);

            final EncumbranceTier tier = EncumbranceService.resolveTier(totalWeight, capacity);

            // Update encumbrance effects if tier changed
            if (currentTier != tier) {
                // Effects are applied only on tier changes; a fresh login starts at NORMAL in the
                // cache, so the first non-normal result is applied.
                EncumbranceService.apply(serverPlayer, tier);
                lastTiers.put(serverPlayer.m_20148_(), tier);

                if (tier == EncumbranceTier.OVERLOADED) {
                    serverPlayer.m_5661_(Objects.requireNonNull(Component.m_237115_("gui.slotzero.encumbrance.overloaded_warning").m_130944_(ChatFormatting.RED, ChatFormatting.BOLD)), true);
                    serverPlayer.m_6330_(Objects.requireNonNull(SoundEvents.f_12209_.get()), SoundSource.PLAYERS, 1.0F, 0.5F);
                }
            }
            
            if (tier == EncumbranceTier.OVERLOADED) {
                double overloadedThresholdRatio = SlotZeroCommonConfig.OVERLOADED_THRESHOLD.get();
                int overloadedThresholdGrams = (int) (capacity * overloadedThresholdRatio);
                int excessGrams = totalWeight - overloadedThresholdGrams;
                // Example: capacity 20000 g and threshold 0.9 give 18000 g; a total of 21500 g
                // gives 3 kg of excess and a 2-second interval.
                int excessKg = Math.max(0, excessGrams / 1000);
                
                // One second is the floor before potion delay is added; heavier loads hurt more
                // often.
                int intervalSeconds = Math.max(1, 5 - excessKg);
                if (SlotZeroCommonConfig.ENABLE_POTION_EFFECT_BONUSES.get()) {
                    intervalSeconds += PotionEffectBonuses.getDamageIntervalDelay(serverPlayer);
                }
                int intervalTicks = intervalSeconds * 20;
                
                int lastDmg = lastDamageTicks.getOrDefault(serverPlayer.m_20148_(), 0);
                // A stored 0 means no prior hit; a tick count lower than the stored one means the
                // counter restarted, so damage applies at once.
                if (lastDmg == 0 || (serverPlayer.f_19797_ - lastDmg) >= intervalTicks || serverPlayer.f_19797_ < lastDmg) {
                    float damage = SlotZeroCommonConfig.OVERLOADED_DAMAGE_AMOUNT.get().floatValue();
                    if (SlotZeroCommonConfig.ENABLE_POTION_EFFECT_BONUSES.get()) {
                        damage *= (float) (1.0 - PotionEffectBonuses.getOverloadedDamageReduction(serverPlayer));
                    }
                    
                    // Creative and spectator players are never damaged, but the damage time is
                    // still recorded below.
                    if (damage > 0.0f && !serverPlayer.m_7500_() && !serverPlayer.m_5833_()) {
                        boolean applyDamage = true;
                        if (SlotZeroCommonConfig.ENABLE_POTION_EFFECT_BONUSES.get() && PotionEffectBonuses.preventsOverloadedLethality(serverPlayer)) {
                            if (serverPlayer.m_21223_() <= 1.0f) {
                                applyDamage = false;
                            } else if (serverPlayer.m_21223_() - damage < 1.0f) {
                                // With the lethality guard, damage is cut so health ends at
                                // exactly 1.
                                damage = serverPlayer.m_21223_() - 1.0f;
                            }
                        }
                        if (applyDamage) {
                            serverPlayer.m_6469_(Objects.requireNonNull(serverPlayer.m_269291_().m_269354_()), damage);
                        }
                    }
                    // The timestamp is stored even when damage was skipped, so the interval
                    // restarts.
                    lastDamageTicks.put(serverPlayer.m_20148_(), serverPlayer.f_19797_);
                }
            } else {
                // Leaving overload clears the timer, so re-entering overload damages immediately.
                lastDamageTicks.remove(serverPlayer.m_20148_());
            }

            // Sync to client HUD only when weight changed
            if (totalWeight != data.getLastSyncedWeight()) {
                data.setLastSyncedWeight(totalWeight);
                PlayerDataSync.syncToClient(serverPlayer);
            }
        });
    }
}
