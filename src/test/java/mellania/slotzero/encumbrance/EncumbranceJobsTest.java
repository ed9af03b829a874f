package mellania.slotzero.encumbrance;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mellania.slotzero.TestGame;
import mellania.slotzero.client.hud.ClientHudStateCache;
import mellania.slotzero.config.SlotZeroCommonConfig;
import mellania.slotzero.weight.EncumbranceTier;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.ForgeConfigSpec;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The encumbrance jobs as the game runs them: a 10 kg carry capacity (config), iron ingots (1 kg each) in the
 * offhand plus the 50 g starter pouch, server player ticks, effects given with addEffect, the host's dig speed.
 * With these thresholds: LIGHT from 5 kg, MEDIUM from 7.5 kg, HEAVY from 10 kg, OVERLOADED from 12 kg.
 */
class EncumbranceJobsTest {
    /**
     * Holds the value each config entry had before this test first changed it. Only that first
     * value is kept, so setting the same entry twice still restores the original.
     */
    private final Map<ForgeConfigSpec.ConfigValue<Object>, Object> saved = new HashMap<>();
    private Main game;

    @SuppressWarnings("unchecked")
    private <T> void set(ForgeConfigSpec.ConfigValue<T> value, T v) {
        // The cast lets one map hold entries of any value type. putIfAbsent keeps the pre-test
        // value when a test sets the same entry again.
        saved.putIfAbsent((ForgeConfigSpec.ConfigValue<Object>) value, value.get());
        value.set(v);
    }

    @BeforeEach
    void capacity() {
        game = TestGame.get();
        set(SlotZeroCommonConfig.EASY_BASE_WEIGHT_CAPACITY, 10);
    }

    @AfterEach
    void restore() {
        // Runs after every test, even a failing one, because config values are shared by all tests
        // that run after.
        saved.forEach(ForgeConfigSpec.ConfigValue::set);
    }

    /** A new player carrying this many ingots, after the tick that weighs them. */
    private ServerPlayer carrying(String name, int ingots) {
        ServerPlayer p = TestGame.join(name);
        carry(p, ingots);
        return p;
    }

    /** Puts the ingots in the offhand and closes the inventory screen (marks the weight dirty), then one tick. */
    private void carry(ServerPlayer p, int ingots) {
        // Zero ingots leaves no ingot stack at all, so the load is only the 50 g pouch. n ingots
        // weigh n * 1000 + 50 g; for example 13 ingots weigh 13050 g.
        p.setItemSlot(EquipmentSlot.OFFHAND, ingots == 0 ? ItemStack.f_41583_ : new ItemStack(Items.IRON_INGOT, ingots));
        // Without this dirty mark the new weight would only be picked up on the next 20-tick
        // boundary.
        p.closeContainer();
        game.tick(1);
    }

    private static double speed(ServerPlayer p) {
        // The unencumbered value is 0.1. The tests expect 0.09 for MEDIUM, 0.08 for HEAVY and 0.06
        // for OVERLOADED, which is 10, 20 and 40 % off.
        return p.m_21051_(Attributes.f_22279_).getValue();
    }

    private static MobEffectInstance effect(MobEffect effect, int level) {
        // Levels count from 1 and amplifiers from 0, so level 1 is amplifier 0.
        return new MobEffectInstance(effect, -1, level - 1);
    }

    @Test
    void tierFollowsWeightAndCapacityOnTheClientHud() {
        ServerPlayer p = carrying("Tier", 6);
        // Items earlier tests left lying would be touched and mark the weight dirty.
        p.m_9236_().entities().forEach(Entity::remove);
        // 6 ingots plus the pouch is 6050 g, which is LIGHT because it is at least 5000 g and
        // below 7500 g.
        assertEquals(6050, ClientHudStateCache.getCurrentWeight());
        assertEquals(EncumbranceTier.LIGHT, ClientHudStateCache.getCurrentTier());
        // Without a dirty mark the weight is recomputed on the next 20-tick boundary, not before.
        p.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.IRON_INGOT, 8));
        // Ticks left to the next multiple of 20. For example, tick count 43 gives 17, and tick
        // count 40 gives a full 20.
        int toBoundary = 20 - p.f_19797_ % 20;
        // Stopping one tick short keeps the stale LIGHT tier in place for 8050 g.
        game.tick(toBoundary - 1);
        assertEquals(EncumbranceTier.LIGHT, ClientHudStateCache.getCurrentTier());
        game.tick(1);
        assertEquals(EncumbranceTier.MEDIUM, ClientHudStateCache.getCurrentTier());
        carry(p, 11);
        assertEquals(EncumbranceTier.HEAVY, ClientHudStateCache.getCurrentTier());
        // 13050 g is past the 12 kg overload line.
        carry(p, 13);
        assertEquals(EncumbranceTier.OVERLOADED, ClientHudStateCache.getCurrentTier());
        // While overloaded every tick recomputes.
        p.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.IRON_INGOT, 20));
        game.tick(1);
        assertEquals(20050, ClientHudStateCache.getCurrentWeight());
        // Strength I: 11.5 kg capacity, 13.05 kg is HEAVY on the server (penalty) and on the HUD.
        carry(p, 13);
        // 10 kg raised by 15 % is 11500 g. 13050 / 11500 is about 1.13, which lies between the 1.0
        // and 1.2 thresholds.
        p.addEffect(effect(MobEffects.f_19600_, 1));
        game.tick(20);
        assertEquals(EncumbranceTier.HEAVY, ClientHudStateCache.getCurrentTier());
        assertEquals(0.08, speed(p), 1e-9);
        set(SlotZeroCommonConfig.ENABLE_POTION_EFFECT_BONUSES, false);
        // The config is read again on the next tick: capacity falls back to 10000, 13050 g is
        // OVERLOADED again, and the speed returns to 0.06.
        game.tick(1);
        assertEquals(EncumbranceTier.OVERLOADED, ClientHudStateCache.getCurrentTier());
        assertEquals(0.06, speed(p), 1e-9);
        // A timed effect counts down once a tick on the server and on the client.
        p.addEffect(new MobEffectInstance(MobEffects.f_19606_, 100, 0));
        game.tick(30);
        // 100 ticks minus the 30 ticks just run.
        assertEquals(70, p.m_21124_(MobEffects.f_19606_).getDuration());
        assertEquals(70, Minecraft.m_91087_().f_91074_.m_21124_(MobEffects.f_19606_).getDuration());
    }

    @Test
    void tierChangesReplaceThePenaltiesAndOverloadWarns() {
        set(SlotZeroCommonConfig.OVERLOADED_ATTACK_PENALTY, -0.25);
        ServerPlayer p = carrying("Penalty", 8);
        assertEquals(0.09, speed(p), 1e-9);
        assertEquals(1.0, p.m_21051_(Attributes.f_22281_).getValue(), 1e-9);
        // Going from OVERLOADED to HEAVY and back to OVERLOADED should swap the modifier each
        // time, not stack a new one. The single modifier checked below proves this.
        carry(p, 13);
        carry(p, 11);
        carry(p, 13);
        assertEquals(0.06, speed(p), 1e-9);
        assertEquals(1, p.m_21051_(Attributes.f_22279_).getModifiers().size());
        assertEquals(0.75, p.m_21051_(Attributes.f_22281_).getValue(), 1e-9);
        assertTrue(p.messages.contains("[actionbar] You are overloaded! Drop some items."), p.messages::toString);
        // One warning sound for each entry into OVERLOADED: one from the first carry of 13 and one
        // from the second.
        assertEquals(List.of("minecraft:block.note_block.bass PLAYERS 1.0 0.5",
                "minecraft:block.note_block.bass PLAYERS 1.0 0.5"), p.sounds);
        carry(p, 0);
        assertEquals(0.1, speed(p), 1e-9);
        assertEquals(1.0, p.m_21051_(Attributes.f_22281_).getValue(), 1e-9);
        // A clone (leaving the End) starts without the penalties and takes them up again for the same load.
        carry(p, 13);
        ServerPlayer clone = game.server.respawn(p, true);
        // Right after the clone, before any tick, no penalty is applied.
        assertEquals(0.1, speed(clone), 1e-9);
        game.tick(1);
        assertEquals(0.06, speed(clone), 1e-9);
        assertEquals(0.75, clone.m_21051_(Attributes.f_22281_).getValue(), 1e-9);
        // A change of dimension drops them too, so a NORMAL load there carries none.
        clone.changeDimension(game.server.level("minecraft:the_nether"));
        carry(clone, 0);
        assertEquals(0.1, speed(clone), 1e-9);
        assertEquals(1.0, clone.m_21051_(Attributes.f_22281_).getValue(), 1e-9);
    }

    /** The tick (from 0) of each hit within the given ticks, and the damage of each. */
    private List<String> hits(ServerPlayer p, int ticks) {
        List<String> hits = new ArrayList<>();
        for (int t = 0; t < ticks; t++) {
            float before = p.m_21223_();
            game.tick(1);
            // Damage is rounded to one decimal so small float differences still compare equal. t
            // counts from 0, the first tick run here.
            if (p.m_21223_() < before) hits.add(t + ":" + Math.round((before - p.m_21223_()) * 10) / 10.0);
        }
        return hits;
    }

    @Test
    void overloadHurtsAtAnIntervalShorterForEachExcessKilogram() {
        // 13.05 kg is 1 kg over the 12 kg overload: every 4 s; 3 kg over: every 2 s.
        ServerPlayer p = TestGame.join("Hurt");
        p.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.IRON_INGOT, 13));
        p.closeContainer();
        // No tick has run since the dirty mark, so the first hit lands on tick 0. After that, hits
        // come every 80 ticks.
        assertEquals(List.of("0:2.0", "80:2.0", "160:2.0"), hits(p, 170));
        p = carrying("Hurt3", 15);
        // carrying() already ran the hit tick, so the next hits come 40 ticks apart, at 39 and 79.
        assertEquals(List.of("39:2.0", "79:2.0"), hits(p, 80));
        // Resistance I: the mod's 80 % of the damage (then the game's own 20 % cut), one second more between hits.
        p = carrying("Resist", 13);
        p.addEffect(effect(MobEffects.f_19606_, 1));
        // A 2.0 hit times 0.8 is 1.6, and cut by 20 % is 1.28, which rounds to 1.3. The interval
        // is 80 + 20 = 100 ticks after the hit taken in carrying(), so tick 99.
        assertEquals(List.of("99:1.3"), hits(p, 150));
        // Resistance II: the mod cuts the hit to leave health at 1 (the game cuts it further), two seconds more.
        p = carrying("Resist2", 13);
        p.addEffect(effect(MobEffects.f_19606_, 2));
        p.setHealth(1.5F);
        // 1.5 health is cut to a 0.5 hit, then the game's 40 % cut leaves 0.3. The interval is 80
        // + 40 = 120 ticks, so hits come at 119 and 239.
        assertEquals(List.of("119:0.3", "239:0.1"), hits(p, 300));
        assertTrue(p.m_21223_() >= 1.0F);
    }

    @Test
    void walkingAddsTheTiersExhaustion() {
        ServerPlayer p = carrying("Walker", 8);
        float start = p.m_36324_().m_150380_();
        game.tick(5);
        // Standing still adds no exhaustion.
        assertEquals(start, p.m_36324_().m_150380_(), 1e-6);
        for (int i = 0; i < 10; i++) {
            p.move(0.2, 0, 0);
            game.tick(1);
        }
        // 8050 g is MEDIUM, which adds 0.003 exhaustion for each tick spent moving.
        assertEquals(start + 10 * 0.003, p.m_36324_().m_150380_(), 1e-5);
    }

    @Test
    void heavyLoadsSlowMiningUnlessHasted() {
        ServerPlayer p = carrying("Miner", 4);
        assertEquals(1.0F, p.getDigSpeed(1.0F), 1e-6);
        carry(p, 11);
        // HEAVY cuts dig speed by 30 %.
        assertEquals(0.7F, p.getDigSpeed(1.0F), 1e-6);
        // The client's player digs with the weight and capacity the server synced to it.
        assertEquals(0.7F, Minecraft.m_91087_().f_91074_.getDigSpeed(1.0F), 1e-6);
        carry(p, 13);
        // OVERLOADED cuts it by 60 %.
        assertEquals(0.4F, p.getDigSpeed(1.0F), 1e-6);
        // Haste I cuts the penalty by 40 % (on top of its own +20 % speed), Haste III by the 80 % cap.
        p.addEffect(effect(MobEffects.f_19598_, 1));
        // The 60 % penalty shrinks to 60 % * (1 - 0.4) = 36 %, so the multiplier is 0.64, applied
        // to the 1.2 that the effect itself gives.
        assertEquals(1.2F * 0.64F, p.getDigSpeed(1.0F), 1e-6);
        p.addEffect(effect(MobEffects.f_19598_, 3));
        // With the 0.8 cap the penalty is 60 % * 0.2 = 12 %, so 0.88 times 1.6.
        assertEquals(1.6F * 0.88F, p.getDigSpeed(1.0F), 1e-6);
        p.removeEffect(MobEffects.f_19598_);
        set(SlotZeroCommonConfig.OVERLOADED_MINING_PENALTY, -1.0);
        // A full -1.0 penalty brings dig speed to exactly 0.
        assertEquals(0.0F, p.getDigSpeed(1.0F));
        p.setGameMode("creative");
        // Creative mode ignores the mining penalty entirely.
        assertEquals(1.0F, p.getDigSpeed(1.0F));
    }
}
