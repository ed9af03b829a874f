/*
 * Plays each slot progression job from start to end. Players join through TestGame, items are used
 * by placing them in the selected slot and calling the item's use method, and ticks are advanced
 * with game().tick. The results are then read from the server-side player data, the inventory,
 * item entities in the world and the client-side HUD cache. ProgressionRulesTest imports the
 * helpers fresh, use, ground, at and data statically. Config values and game rules changed by a
 * test are set back in finally blocks, and rejoining under the same name is how saved and reloaded
 * state is checked.
 */
package mellania.slotzero.progression;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.stream.Collectors;

import mellania.slotzero.TestGame;
import mellania.slotzero.capability.DifficultyMode;
import mellania.slotzero.capability.ISlotZeroPlayerData;
import mellania.slotzero.capability.SlotZeroPlayerDataAccess;
import mellania.slotzero.client.hud.ClientHudStateCache;
import mellania.slotzero.config.SlotZeroCommonConfig;
import mellania.slotzero.item.ModItems;
import mellania.slotzero.network.EquipmentSlotClickPacket;
import mellania.slotzero.network.ModNetwork;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import org.junit.jupiter.api.Test;

/** One test per slot progression job, played through the stand-in game as it calls the mod. */
class ProgressionJobsTest {
    /**
     * Read by the death listener registered below. null cancels no death; a test sets the field
     * around a single kill and clears it in finally.
     */
    static volatile String cancelDeathOf;

    static {
        // Registered once when the class loads, on the global Forge bus, so it stays active for
        // every later test. The false argument leaves out events that are already cancelled.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, LivingDeathEvent.class, e -> {
            if (e.getEntity() instanceof Player p && p.name().equals(cancelDeathOf)) e.setCanceled(true);
        });
    }

    static Main game() { return TestGame.get(); }

    /**
     * orElseThrow makes a player without the capability fail the test at once.
     */
    static ISlotZeroPlayerData data(Player p) { return SlotZeroPlayerDataAccess.get(p).resolve().orElseThrow(); }

    /** A fresh player with an empty inventory and no items lying in its world. */
    static ServerPlayer fresh(String name) {
        ServerPlayer p = TestGame.join(name);
        // Clears the inventory and removes every entity in the player's world, so ground()
        // afterwards sees only items dropped during this test.
        p.m_150109_().removeAll();
        p.m_9236_().entities().forEach(Entity::remove);
        return p;
    }

    static ItemStack stack(Item item, int n) { return new ItemStack(item, n); }

    static ItemStack item(java.util.function.Supplier<Item> item) { return new ItemStack(item.get()); }

    /** Right-click with a stack put in the selected slot; returns that slot's stack afterwards. */
    static ItemStack use(ServerPlayer p, ItemStack s) {
        Inventory inv = p.m_150109_();
        // The stack has to be in the slot first because the use method is given the level, the
        // player and the hand, not the stack. Reading the slot afterwards shows whether the item
        // was consumed.
        inv.m_6836_(inv.f_35977_, s);
        s.m_41720_().m_7203_(p.m_9236_(), p, InteractionHand.MAIN_HAND);
        return inv.m_8020_(inv.f_35977_);
    }

    static List<ItemStack> ground(ServerPlayer p) {
        // Only item entities are kept, in the order the world lists them; tests that take get(0)
        // depend on that order.
        return p.m_9236_().entities().stream().filter(e -> e instanceof ItemEntity)
                .map(e -> ((ItemEntity) e).m_32055_()).collect(Collectors.toList());
    }

    static Item at(Player p, int slot) { return p.m_150109_().m_8020_(slot).m_41720_(); }

    @Test
    void firstLoginSetsDataOnceGivesPouchAndCountsGrace() {
        ServerPlayer p = TestGame.join("FirstLogin");
        ISlotZeroPlayerData d = data(p);
        assertEquals(DifficultyMode.EASY, d.getDifficultyMode());
        // The stored capacity is the configured easy base value times 1000.
        assertEquals(SlotZeroCommonConfig.EASY_BASE_WEIGHT_CAPACITY.get() * 1000, d.getWeightCapacity());
        assertEquals(ModItems.POUCH.get(), at(p, 0));
        // 100 ticks is five seconds at 20 ticks a second, enough for all five countdown messages
        // from 5 down to 1.
        game().tick(100);
        assertEquals(List.of(5, 4, 3, 2, 1).stream().map(s -> "[actionbar] Items in locked slots will drop in " + s + " seconds!")
                .collect(Collectors.toList()), p.messages.stream().filter(m -> m.contains("drop in")).collect(Collectors.toList()));
        // Using the starter pouch from slot 0 equips it. Setting pouch slots to 3 afterwards
        // checks that the next join brings the count back to 0 without running first-login setup
        // again.
        use(p, p.m_150109_().m_8020_(0));
        d.setPouchSlots(3);
        p = TestGame.join("FirstLogin");
        d = data(p);
        assertEquals(0, d.getPouchSlots());
        assertEquals(5, d.getUnlockedHotbarSlots());
        assertTrue(d.hasUsedStarterHotbarItem());
        assertEquals(ModItems.POUCH.get(), d.getEquippedHotbarStack().m_41720_());
        // No second pouch is given on rejoin, because the first login already ran for this name.
        assertTrue(p.m_150109_().isEmpty(), "no second pouch");
        assertEquals(5, data(Minecraft.m_91087_().f_91074_).getUnlockedHotbarSlots(), "login sync reached the client");

        // A name not used before gets first-login data, so the changed default mode applies to it;
        // finally puts EASY back.
        SlotZeroCommonConfig.DEFAULT_MODE.set(DifficultyMode.HARDCORE);
        try {
            d = data(TestGame.join("FirstLoginHardcore"));
            assertEquals(DifficultyMode.HARDCORE, d.getDifficultyMode());
            assertEquals(SlotZeroCommonConfig.HARDCORE_BASE_WEIGHT_CAPACITY.get() * 1000, d.getWeightCapacity());
        } finally {
            SlotZeroCommonConfig.DEFAULT_MODE.set(DifficultyMode.EASY);
        }
    }

    @Test
    void lockedSlotsSnapSelectionAndDropAfterGraceButNotForCreative() {
        ServerPlayer p = fresh("Locked");
        Player local = Minecraft.m_91087_().f_91074_;
        // The server and client selections both point at locked hotbar slots, and one tick must
        // move both back to slot 0.
        p.m_150109_().f_35977_ = 3;
        local.m_150109_().f_35977_ = 4;
        game().tick(1);
        assertEquals(0, p.m_150109_().f_35977_);
        assertEquals(0, local.m_150109_().f_35977_);

        // With two main slots unlocked, only slots 9 and 10 of slots 1-35 are usable, so the
        // sticks in every other slot should drop.
        data(p).setUnlockedMainInventorySlots(2);
        for (int slot = 1; slot < 36; slot++) p.m_150109_().m_6836_(slot, stack(Items.STICK, 1));
        // In creative mode nothing drops and the client selection at 4 is left alone, even with
        // the grace period already at 0.
        p.setGameMode("creative");
        local.m_150109_().f_35977_ = 4;
        data(p).setLoginGraceTicks(0);
        game().tick(1);
        assertEquals(0, ground(p).size());
        assertEquals(4, local.m_150109_().f_35977_);
        p.setGameMode("survival");
        game().tick(1);
        // Back in survival, items drop 9 a tick: 9 after one tick, and 33 after three more, which
        // is 8 hotbar slots plus 25 main slots.
        assertEquals(9, ground(p).size());
        game().tick(3);
        assertEquals(33, ground(p).size(), "hotbar 1-8 and main 11-35 dropped, 9 a tick");
        assertEquals(Items.STICK, at(p, 9));
        assertEquals(Items.STICK, at(p, 10));
    }

    @Test
    void pickupFillsOnlyUsableSlotsAndLeavesTheRest() {
        ServerPlayer p = fresh("Pickup");
        data(p).setUnlockedHotbarSlots(2);
        // Only slots 0 and 1 are usable. Of the 70 cobblestone picked up, 4 fill slot 0 to 64, 64
        // go into empty slot 1 and 2 stay on the ground, while the 1 in locked slot 5 is left as
        // it is.
        p.m_150109_().m_6836_(0, stack(Items.COBBLESTONE, 60));
        p.m_150109_().m_6836_(5, stack(Items.COBBLESTONE, 1));
        ItemEntity e = new ItemEntity(p.m_9236_(), p.m_20185_(), p.m_20186_(), p.m_20189_(), stack(Items.COBBLESTONE, 70));
        p.m_9236_().addFreshEntity(e);
        game().tick(1);
        assertEquals(64, p.m_150109_().m_8020_(0).m_41613_());
        assertEquals(64, p.m_150109_().m_8020_(1).m_41613_());
        assertEquals(1, p.m_150109_().m_8020_(5).m_41613_());
        assertFalse(e.isRemoved());
        assertEquals(2, e.m_32055_().m_41613_());
        // Cutting slot 1 down to 10 makes room, so the next tick takes the last 2 (10 + 2 = 12)
        // and removes the item entity.
        p.m_150109_().m_8020_(1).m_41764_(10);
        game().tick(1);
        assertTrue(e.isRemoved());
        assertEquals(12, p.m_150109_().m_8020_(1).m_41613_());
    }

    @Test
    void pouchAndToolbeltEquipSwapAndRefuseSecond() {
        ServerPlayer p = fresh("Hotbar");
        p.setGameMode("creative");
        // In creative mode the pouch still equips (5 slots are checked below) but is not consumed.
        assertEquals(1, use(p, item(ModItems.POUCH)).m_41613_(), "creative keeps the item");
        p.setGameMode("survival");
        assertEquals(5, data(p).getUnlockedHotbarSlots());
        // A second pouch is refused: the stack keeps its count and an action bar message is sent.
        assertEquals(1, use(p, item(ModItems.POUCH)).m_41613_());
        assertTrue(p.messages.contains("[actionbar] You already have one equipped."));

        // The toolbelt is taken while a pouch is equipped: it is consumed and raises the hotbar to
        // 9. Slot 1 is filled beforehand, and the pouch it replaces ends up in slot 2.
        p.m_150109_().m_6836_(1, stack(Items.STICK, 1));
        assertTrue(use(p, item(ModItems.TOOLBELT)).m_41619_());
        assertEquals(9, data(p).getUnlockedHotbarSlots());
        assertEquals(ModItems.TOOLBELT.get(), data(p).getEquippedHotbarStack().m_41720_());
        assertEquals(ModItems.POUCH.get(), at(p, 2), "old pouch returned to a usable slot");

        // Diamonds with counts equal to their slot numbers go into slots 5-8, which lock again
        // once the pouch brings the hotbar back to 5.
        for (int slot = 5; slot < 9; slot++) p.m_150109_().m_6836_(slot, stack(Items.DIAMOND, slot));
        p.m_150109_().f_35977_ = 2;
        // Swapping back empties slots 5-8. Three diamond stacks end up in usable slots 0, 3 and 4,
        // and the last diamond stack drops along with the toolbelt it replaces.
        use(p, p.m_150109_().m_8020_(2));
        assertEquals(5, data(p).getUnlockedHotbarSlots());
        assertEquals(ModItems.POUCH.get(), data(p).getEquippedHotbarStack().m_41720_());
        for (int slot = 5; slot < 9; slot++) assertTrue(p.m_150109_().m_8020_(slot).m_41619_());
        assertEquals(List.of(Items.DIAMOND, Items.STICK, Items.DIAMOND, Items.DIAMOND),
                List.of(at(p, 0), at(p, 1), at(p, 3), at(p, 4)));
        assertEquals(List.of(Items.DIAMOND, ModItems.TOOLBELT.get()),
                ground(p).stream().map(ItemStack::m_41720_).collect(Collectors.toList()));
    }

    @Test
    void backpackSwapStoresOldContentsAndRestoresNew() {
        ServerPlayer p = fresh("Backpack");
        use(p, item(ModItems.BACKPACK));
        assertEquals(27, data(p).getUnlockedMainInventorySlots());
        // The cobblestone in slot 9 should leave with the old backpack, while the backpack lying
        // in slot 14 stays where it is.
        p.m_150109_().m_6836_(9, stack(Items.COBBLESTONE, 5));
        p.m_150109_().m_6836_(14, item(ModItems.BACKPACK));
        ItemStack next = item(ModItems.BACKPACK);
        ListTag stored = new ListTag();
        // Stored entries use slots relative to slot 9: entry 0 goes back to slot 9 (2 diamonds),
        // and entry 5 maps to slot 14, which is taken, so those 3 diamonds drop.
        for (int[] slotAndCount : new int[][] {{0, 2}, {5, 3}}) {
            CompoundTag t = stack(Items.DIAMOND, slotAndCount[1]).m_41739_(new CompoundTag());
            t.m_128405_("Slot", slotAndCount[0]);
            stored.add(t);
        }
        next.m_41784_().m_128365_("SlotZero_BackpackContents", stored);
        use(p, next);

        assertEquals(2, p.m_150109_().m_8020_(9).m_41613_());
        assertEquals(Items.DIAMOND, at(p, 9));
        assertEquals(ModItems.BACKPACK.get(), at(p, 14));
        assertEquals(3, ground(p).get(0).m_41613_(), "slot taken, so dropped");
        // m_41782_ is false on the equipped stack, the same check ProgressionRulesTest uses after
        // restored contents clear the tag.
        assertFalse(data(p).getEquippedBackpackStack().m_41782_());
        // The old backpack comes back into slot 10 with the cobblestone under the contents key; 10
        // is the NBT list element type for compound tags.
        ItemStack old = p.m_150109_().m_8020_(10);
        ListTag held = old.m_41783_().m_128437_("SlotZero_BackpackContents", 10);
        assertEquals(1, held.size());
        assertEquals(Items.COBBLESTONE, ItemStack.m_41712_(held.m_128728_(0)).m_41720_());
    }

    @Test
    void unequipPacketsFromClientLockSlotsAndReturnItems() {
        ServerPlayer p = fresh("Unequip");
        use(p, item(ModItems.TOOLBELT));
        use(p, item(ModItems.BACKPACK));
        p.m_150109_().m_6836_(9, stack(Items.COBBLESTONE, 5));
        p.m_150109_().m_6836_(6, stack(Items.STICK, 1));
        assertEquals(9, ClientHudStateCache.getUnlockedHotbarSlots());

        // Sent through the channel as a client would send it. The server drops the hotbar to 1
        // slot, puts the toolbelt in slot 0, moves the stick from slot 6, now locked, into slot 10
        // (slot 9 is taken) and updates the client cache.
        ModNetwork.CHANNEL.sendToServer(new EquipmentSlotClickPacket(EquipmentSlotClickPacket.HOTBAR_ITEM_SLOT));
        assertEquals(1, data(p).getUnlockedHotbarSlots());
        assertEquals(Items.STICK, at(p, 10));
        assertEquals(ModItems.TOOLBELT.get(), at(p, 0));
        assertEquals(1, ClientHudStateCache.getUnlockedHotbarSlots());
        assertTrue(ClientHudStateCache.getEquippedHotbarStack().m_41619_());

        // Unequipping the backpack locks every main slot. The dropped backpack holds two entries,
        // the cobblestone from slot 9 and the stick from slot 10.
        ModNetwork.CHANNEL.sendToServer(new EquipmentSlotClickPacket(EquipmentSlotClickPacket.BACKPACK_SLOT));
        assertEquals(0, data(p).getUnlockedMainInventorySlots());
        assertTrue(p.m_150109_().m_8020_(9).m_41619_());
        ItemStack dropped = ground(p).get(0);
        assertEquals(ModItems.BACKPACK.get(), dropped.m_41720_());
        assertEquals(2, dropped.m_41783_().m_128437_("SlotZero_BackpackContents", 10).size());
        assertEquals(0, ClientHudStateCache.getUnlockedMainInventorySlots());
        assertTrue(ClientHudStateCache.getEquippedBackpackStack().m_41619_());
        assertEquals(0, data(Minecraft.m_91087_().f_91074_).getUnlockedMainInventorySlots());
    }

    /** Equips toolbelt and backpack with cobblestone in main slot 9, then kills the player. */
    static ServerPlayer equipAndKill(String name) {
        ServerPlayer p = fresh(name);
        use(p, item(ModItems.TOOLBELT));
        use(p, item(ModItems.BACKPACK));
        p.m_150109_().m_6836_(9, stack(Items.COBBLESTONE, 5));
        p.kill();
        return p;
    }

    @Test
    void deathDropsEquipmentAndResetsUnlessKeptOrCancelled() {
        ServerPlayer p = equipAndKill("Death");
        List<ItemStack> drops = ground(p);
        // Only two stacks reach the ground, because the cobblestone is carried inside the backpack
        // as its single entry.
        assertEquals(2, drops.size());
        ItemStack pack = drops.stream().filter(s -> s.m_41720_() == ModItems.BACKPACK.get()).findFirst().orElseThrow();
        assertEquals(1, pack.m_41783_().m_128437_("SlotZero_BackpackContents", 10).size());
        // After respawn with false, the player starts again from one hotbar slot, no main slots
        // and no equipped backpack, and the client cache matches.
        ServerPlayer respawned = game().server.respawn(p, false);
        assertEquals(1, data(respawned).getUnlockedHotbarSlots());
        assertEquals(0, data(respawned).getUnlockedMainInventorySlots());
        assertTrue(data(respawned).getEquippedBackpackStack().m_41619_());
        assertEquals(1, ClientHudStateCache.getUnlockedHotbarSlots());
        assertEquals(0, ClientHudStateCache.getUnlockedMainInventorySlots());

        // With game rule f_46133_ set, nothing drops and the respawned player keeps 9 hotbar
        // slots, 27 main slots and the cobblestone; finally sets the rule back to false.
        game().server.getGameRules().set(GameRules.f_46133_, true);
        try {
            p = equipAndKill("DeathKeep");
            assertEquals(0, ground(p).size());
            respawned = game().server.respawn(p, false);
            assertEquals(9, data(respawned).getUnlockedHotbarSlots());
            assertEquals(27, data(respawned).getUnlockedMainInventorySlots());
            assertFalse(data(respawned).getEquippedBackpackStack().m_41782_());
            assertEquals(Items.COBBLESTONE, at(respawned, 9));
        } finally {
            game().server.getGameRules().set(GameRules.f_46133_, false);
        }

        // A cancelled death leaves the player's items and equipped backpack in place.
        cancelDeathOf = "DeathCancelled";
        try {
            p = equipAndKill("DeathCancelled");
            assertEquals(0, ground(p).size());
            assertEquals(Items.COBBLESTONE, at(p, 9));
            assertFalse(data(p).getEquippedBackpackStack().m_41782_());
        } finally {
            cancelDeathOf = null;
        }

        // Changing dimension must bring the slot count to the client again, so the cache shows 7
        // afterwards.
        p = fresh("Travel");
        data(p).setUnlockedMainInventorySlots(7);
        p.changeDimension(game().server.level("minecraft:the_nether"));
        assertEquals(7, ClientHudStateCache.getUnlockedMainInventorySlots());
    }

    @Test
    void savedDataSurvivesAndOlderSavesLoad() {
        ServerPlayer p = fresh("Saved");
        use(p, item(ModItems.TOOLBELT));
        use(p, item(ModItems.BACKPACK));
        data(p).setDifficultyMode(DifficultyMode.HARDCORE);
        data(p).setWeightCapacity(12345);
        // Rejoining under the same name must bring back every value set above, including the
        // hardcore mode and the capacity of 12345.
        p = TestGame.join("Saved");
        ISlotZeroPlayerData d = data(p);
        assertEquals(List.of(9, 27, 12345), List.of(d.getUnlockedHotbarSlots(), d.getUnlockedMainInventorySlots(), d.getWeightCapacity()));
        assertEquals(DifficultyMode.HARDCORE, d.getDifficultyMode());
        assertTrue(d.hasUsedToolbelt() && d.isInitialized());
        assertEquals(ModItems.TOOLBELT.get(), d.getEquippedHotbarStack().m_41720_());
        assertEquals(ModItems.BACKPACK.get(), d.getEquippedBackpackStack().m_41720_());

        // An older save form: the mode is the name NIGHTMARE, the capacity is the float 42.5 and
        // the equipment is item id strings. It loads as HARDCORE, 42500 and full stacks of those
        // items.
        CompoundTag old = new CompoundTag();
        old.m_128379_("Initialized", true);
        old.m_128359_("DifficultyMode", "NIGHTMARE");
        old.m_128405_("UnlockedMainInventorySlots", 27);
        old.putFloat("WeightCapacity", 42.5F);
        old.m_128359_("EquippedBackpackItem", "slotzero:backpack");
        old.m_128359_("EquippedHotbarItem", "slotzero:pouch");
        CompoundTag caps = new CompoundTag();
        caps.m_128365_("slotzero:player_data", old);
        CompoundTag saved = new CompoundTag();
        saved.m_128365_("ForgeCaps", caps);
        // Logging out first makes the next join read the tag stored under p.m_20148_() and not the
        // live data.
        game().server.logout(p);
        game().server.setSavedPlayer(p.m_20148_(), saved);
        d = data(TestGame.join("Saved"));
        assertEquals(DifficultyMode.HARDCORE, d.getDifficultyMode());
        assertEquals(42500, d.getWeightCapacity());
        assertEquals(ModItems.BACKPACK.get(), d.getEquippedBackpackStack().m_41720_());
        assertEquals(ModItems.POUCH.get(), d.getEquippedHotbarStack().m_41720_());
    }
}
