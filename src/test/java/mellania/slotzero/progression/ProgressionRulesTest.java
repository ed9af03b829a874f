/*
 * Tests the rules beneath the progression jobs by calling them directly, without going through
 * item use. It covers SlotPolicy on a bare SlotZeroPlayerData; UnlockService equip, unequip,
 * capture and restore; InventoryRestrictionHandler.insertIntoUsableSlots; and reading and writing
 * SlotZeroPlayerDataProvider NBT. Players come from the ProgressionJobsTest helpers through a
 * static import. The NBT test builds providers with load and reaches their data with of.
 */
package mellania.slotzero.progression;

import static mellania.slotzero.progression.ProgressionJobsTest.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import mellania.slotzero.capability.DifficultyMode;
import mellania.slotzero.capability.ISlotZeroPlayerData;
import mellania.slotzero.capability.SlotZeroPlayerData;
import mellania.slotzero.capability.SlotZeroPlayerDataProvider;
import mellania.slotzero.inventory.InventoryRestrictionHandler;
import mellania.slotzero.inventory.SlotPolicy;
import mellania.slotzero.item.ModItems;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

/** The rules the progression jobs rest on: slot policy, equip/unequip and backpack contents, insertion, saved NBT. */
class ProgressionRulesTest {
    /**
     * True only if every listed slot is usable; with no slots listed it returns true.
     */
    static boolean usable(ISlotZeroPlayerData d, int... slots) {
        for (int s : slots) if (!SlotPolicy.isUsableInventorySlot(d, s)) return false;
        return true;
    }

    @Test
    void slotPolicyUnlocksInOrderAndNeverLocksMainHandOrOtherSlots() {
        SlotZeroPlayerData d = new SlotZeroPlayerData();
        // A negative count is accepted. Slots 0, -1, 36 and 40 stay usable while 1 and 9 lock, and
        // maxUsableHotbarIndex stays at 0 instead of going negative.
        d.setUnlockedHotbarSlots(-3);
        assertTrue(usable(d, 0, -1, 36, 40));
        assertFalse(usable(d, 1) || usable(d, 9));
        assertEquals(0, SlotPolicy.maxUsableHotbarIndex(d));
        d.setUnlockedHotbarSlots(5);
        d.setUnlockedMainInventorySlots(3);
        // 5 hotbar slots means indices 0-4 and 3 main slots means 9-11, so 5, 12 and 35 are
        // locked; a count of 12 is capped at index 8.
        assertTrue(usable(d, 4, 9, 11));
        assertFalse(usable(d, 5) || usable(d, 12) || usable(d, 35));
        assertEquals(4, SlotPolicy.maxUsableHotbarIndex(d));
        d.setUnlockedHotbarSlots(12);
        assertEquals(8, SlotPolicy.maxUsableHotbarIndex(d));
    }

    @Test
    void hotbarEquipShrinksFromWiderCountAndUnequipFallsBackToOneSlot() {
        ServerPlayer p = fresh("RulesHotbar");
        ISlotZeroPlayerData d = data(p);
        assertTrue(UnlockService.unequipHotbarItem(p, d).m_41619_(), "nothing equipped, nothing changes");
        assertTrue(UnlockService.unequipBackpack(p, d).m_41619_());
        d.setUnlockedHotbarSlots(9);
        // With 9 slots unlocked, the pouch shrinks the hotbar to 5 and the stick in slot 6, now
        // locked, moves to slot 0.
        p.m_150109_().m_6836_(6, stack(Items.STICK, 1));
        assertEquals(UnlockService.EquipResult.SUCCESS, UnlockService.equipHotbarItem(p, d, false, item(ModItems.POUCH)).result);
        assertEquals(5, d.getUnlockedHotbarSlots());
        assertEquals(Items.STICK, at(p, 0));
        assertEquals(UnlockService.EquipResult.ALREADY_EQUIPPED, UnlockService.equipHotbarItem(p, d, false, item(ModItems.POUCH)).result);
        // Unequipping returns the pouch and brings the hotbar down to 1 slot; none of these calls
        // set either used flag.
        assertEquals(ModItems.POUCH.get(), UnlockService.unequipHotbarItem(p, d).m_41720_());
        assertEquals(1, d.getUnlockedHotbarSlots());
        assertFalse(d.hasUsedStarterHotbarItem() || d.hasUsedToolbelt());
    }

    @Test
    void backpackContentsCaptureUnlockedNonBackpackSlotsAndRestoreOnce() {
        ServerPlayer p = fresh("RulesContents");
        ISlotZeroPlayerData d = data(p);
        Inventory inv = p.m_150109_();
        // Main slots 9-12 are unlocked. Capture takes only the coal in slot 10 (stored as slot 1),
        // skips the backpack in slot 9 and the toolbelt that already carries the contents key, and
        // leaves the locked slot 13 alone.
        d.setUnlockedMainInventorySlots(4);
        ItemStack tagged = item(ModItems.TOOLBELT);
        tagged.m_41784_().m_128365_("SlotZero_BackpackContents", new ListTag());
        inv.m_6836_(9, item(ModItems.BACKPACK));
        inv.m_6836_(10, stack(Items.COAL, 3));
        inv.m_6836_(11, tagged);
        inv.m_6836_(13, stack(Items.STICK, 2)); // locked: 4 unlocked main slots are 9-12
        ItemStack pack = item(ModItems.BACKPACK);
        UnlockService.captureBackpackContents(p, d, pack);
        ListTag list = pack.m_41783_().m_128437_("SlotZero_BackpackContents", 10);
        assertEquals(1, list.size());
        assertEquals(1, list.m_128728_(0).m_128451_("Slot"));
        assertTrue(inv.m_8020_(10).m_41619_());
        assertEquals(List.of(ModItems.BACKPACK.get(), ModItems.TOOLBELT.get(), Items.STICK), List.of(at(p, 9), at(p, 11), at(p, 13)));

        ItemStack empty = item(ModItems.BACKPACK);
        // Nothing is left to capture now, so the empty backpack gets no tag at all.
        UnlockService.captureBackpackContents(p, d, empty);
        assertFalse(empty.m_41782_(), "nothing captured, no tag");

        // An entry for slot 40 lies outside the main range, so on restore it drops to the ground
        // while the coal goes back into slot 10.
        CompoundTag beyond = stack(Items.DIAMOND, 1).m_41739_(new CompoundTag());
        beyond.m_128405_("Slot", 40);
        list.add(beyond);
        UnlockService.restoreBackpackContents(p, pack);
        assertEquals(3, inv.m_8020_(10).m_41613_());
        assertEquals(Items.DIAMOND, ground(p).get(0).m_41720_());
        assertFalse(pack.m_41782_(), "restored key removed and empty tag cleared");
    }

    @Test
    void insertFillsMatchingThenEmptyUsableSlotsWithinStackLimits() {
        ServerPlayer p = fresh("RulesInsert");
        ISlotZeroPlayerData d = data(p);
        d.setUnlockedHotbarSlots(3);
        Inventory inv = p.m_150109_();
        ItemStack named = stack(Items.COBBLESTONE, 1);
        named.m_41784_().m_128359_("Name", "x");
        inv.m_6836_(0, stack(Items.COBBLESTONE, 64));
        inv.m_6836_(1, named);
        inv.m_6836_(3, stack(Items.COBBLESTONE, 1));
        ItemStack incoming = stack(Items.COBBLESTONE, 70);
        // The return value is the count that did not fit: 70 - 64 placed in empty slot 2 = 6. Slot
        // 0 is already full, the extra Name tag keeps slot 1 from merging, and slot 3 is locked.
        assertEquals(6, InventoryRestrictionHandler.insertIntoUsableSlots(p, d, incoming));
        assertEquals(70, incoming.m_41613_(), "incoming count left to the caller");
        assertEquals(List.of(64, 1, 64, 1), List.of(inv.m_8020_(0).m_41613_(), inv.m_8020_(1).m_41613_(), inv.m_8020_(2).m_41613_(), inv.m_8020_(3).m_41613_()));
        inv.m_6836_(2, ItemStack.f_41583_);
        // A pickaxe stacks only to 1, so 1 of the 2 goes into the freed slot 2 and 1 is returned.
        assertEquals(1, InventoryRestrictionHandler.insertIntoUsableSlots(p, d, stack(Items.IRON_PICKAXE, 2)));
        assertEquals(1, inv.m_8020_(2).m_41613_());
    }

    static SlotZeroPlayerDataProvider load(Tag tag) {
        SlotZeroPlayerDataProvider provider = new SlotZeroPlayerDataProvider();
        // deserializeNBT takes a plain Tag, so input that is not a compound can be tested as well.
        provider.deserializeNBT(tag);
        return provider;
    }

    static ISlotZeroPlayerData of(SlotZeroPlayerDataProvider provider) {
        return provider.getCapability(SlotZeroPlayerDataProvider.CAPABILITY, null).resolve().orElseThrow();
    }

    @Test
    void nbtRoundTripsEveryFieldAndReadsOlderForms() {
        SlotZeroPlayerDataProvider a = new SlotZeroPlayerDataProvider();
        ISlotZeroPlayerData d = of(a);
        d.setInitialized(true);
        d.setDifficultyMode(DifficultyMode.EASY);
        d.setUnlockedHotbarSlots(9);
        d.setUsedToolbelt(true);
        d.setUsedStarterHotbarItem(true);
        d.setUnlockedMainInventorySlots(27);
        d.setPouchSlots(2);
        d.setWeightCapacity(12345);
        d.setWeightDirty(false);
        ItemStack pack = item(ModItems.BACKPACK);
        pack.m_41784_().m_128405_("Color", 7);
        d.setEquippedBackpackStack(pack);
        d.setEquippedHotbarStack(item(ModItems.TOOLBELT));
        // Every field set above must read back equal, including the backpack's extra Color tag.
        CompoundTag saved = (CompoundTag) a.serializeNBT();
        ISlotZeroPlayerData e = of(load(saved));
        assertEquals(List.of(true, true, true, false), List.of(e.isInitialized(), e.hasUsedToolbelt(), e.hasUsedStarterHotbarItem(), e.isWeightDirty()));
        assertEquals(List.of(9, 27, 2, 12345), List.of(e.getUnlockedHotbarSlots(), e.getUnlockedMainInventorySlots(), e.getPouchSlots(), e.getWeightCapacity()));
        assertEquals(DifficultyMode.EASY, e.getDifficultyMode());
        assertEquals(pack.m_41739_(new CompoundTag()), e.getEquippedBackpackStack().m_41739_(new CompoundTag()));
        assertEquals(ModItems.TOOLBELT.get(), e.getEquippedHotbarStack().m_41720_());

        // Without DifficultyMode the mode reads as HARDCORE. A float capacity of 1000 or more is
        // cut to whole grams (1500), and the old EquippedHotbarItem id is ignored while a full
        // stack is present.
        saved.m_128473_("DifficultyMode");
        saved.putFloat("WeightCapacity", 1500.7F);
        saved.m_128359_("EquippedHotbarItem", "slotzero:pouch");
        e = of(load(saved));
        assertEquals(DifficultyMode.HARDCORE, e.getDifficultyMode());
        assertEquals(1500, e.getWeightCapacity(), "1000 or more is grams already");
        assertEquals(ModItems.TOOLBELT.get(), e.getEquippedHotbarStack().m_41720_(), "full stack wins over the old id");

        // An empty compound gives capacity 0, no backpack and not initialized, while a tag that is
        // not a compound keeps the provider's defaults, such as capacity 80000.
        e = of(load(new CompoundTag()));
        assertEquals(0, e.getWeightCapacity());
        assertTrue(e.getEquippedBackpackStack().m_41619_() && !e.isInitialized());
        assertEquals(80000, of(load(IntTag.valueOf(3))).getWeightCapacity(), "not a compound: defaults kept");
    }
}
