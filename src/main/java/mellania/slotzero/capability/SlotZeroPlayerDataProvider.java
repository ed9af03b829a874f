/*
 * Stores a player's slot-zero progress and equipment in an internal data object and exposes it to
 * Forge as a capability that is saved and loaded as NBT. getCapability hands out one shared lazy
 * wrapper around that object. serializeNBT writes each setting under its own key, while
 * deserializeNBT reads them back with defaults and fallbacks for missing or older key layouts.
 * Both methods act on the same backend, so a load overwrites most fields in place rather than
 * building a new object.
 */
package mellania.slotzero.capability;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.AutoRegisterCapability;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.registries.ForgeRegistries;

@AutoRegisterCapability
public class SlotZeroPlayerDataProvider implements ICapabilitySerializable<Tag> {

    public static final ResourceLocation ID =
            ResourceLocation.fromNamespaceAndPath("slotzero", "player_data");

    public static final Capability<ISlotZeroPlayerData> CAPABILITY =
            CapabilityManager.get(new CapabilityToken<>() {});

    /**
     * Each provider owns exactly one data object, and every capability lookup on this provider
     * reaches that same instance.
     */
    private final SlotZeroPlayerData backend = new SlotZeroPlayerData();
    private final LazyOptional<ISlotZeroPlayerData> optionalData =
            LazyOptional.of(() -> this.backend);

    @Override
    @Nonnull
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        // The side argument is ignored; only this mod's capability resolves, and any other
        // capability gets an empty optional.
        return cap == CAPABILITY ? this.optionalData.cast() : LazyOptional.empty();
    }

    @Override
    public Tag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128379_("Initialized", this.backend.isInitialized());
        String modeStr = this.backend.getDifficultyMode().name();
        tag.m_128359_("DifficultyMode", Objects.requireNonNull(modeStr));
        tag.m_128405_("UnlockedHotbarSlots", this.backend.getUnlockedHotbarSlots());
        tag.m_128379_("UsedToolbelt", this.backend.hasUsedToolbelt());
        tag.m_128379_("UsedStarterHotbarItem", this.backend.hasUsedStarterHotbarItem());
        tag.m_128405_("UnlockedMainInventorySlots", this.backend.getUnlockedMainInventorySlots());
        tag.m_128405_("PouchSlots", this.backend.getPouchSlots());
        tag.m_128405_("WeightCapacity", this.backend.getWeightCapacity());
        tag.m_128379_("WeightDirty", this.backend.isWeightDirty());

        ItemStack backpackStack = this.backend.getEquippedBackpackStack();
        // An empty stack is skipped, so no key is written, and on load deserializeNBT leaves the
        // equipped stack as it already is.
        if (!backpackStack.m_41619_()) {
            CompoundTag backpackTag = backpackStack.m_41739_(new CompoundTag());
            tag.m_128365_("EquippedBackpackStack", Objects.requireNonNull(backpackTag));
        }

        ItemStack equippedHotbarStack = this.backend.getEquippedHotbarStack();
        if (!equippedHotbarStack.m_41619_()) {
            CompoundTag hotbarTag = equippedHotbarStack.m_41739_(new CompoundTag());
            tag.m_128365_("EquippedHotbarStack", Objects.requireNonNull(hotbarTag));
        }

        return tag;
    }

    @Override
    public void deserializeNBT(Tag nbt) {
        // Anything other than a compound tag is ignored, leaving every field unchanged.
        if (!(nbt instanceof CompoundTag tag)) {
            return;
        }

        this.backend.setInitialized(tag.m_128471_("Initialized"));
        String modeKey = tag.m_128461_("DifficultyMode");
        // An absent key or a name that matches no enum constant falls back to HARDCORE.
        DifficultyMode mode = DifficultyMode.HARDCORE;
        if (!modeKey.isEmpty()) {
            try {
                mode = DifficultyMode.valueOf(modeKey);
            } catch (IllegalArgumentException ignored) {
            }
        }
        this.backend.setDifficultyMode(mode);
        this.backend.setUnlockedHotbarSlots(tag.m_128451_("UnlockedHotbarSlots"));
        this.backend.setUsedToolbelt(tag.m_128471_("UsedToolbelt"));
        this.backend.setUsedStarterHotbarItem(tag.m_128471_("UsedStarterHotbarItem"));
        this.backend.setUnlockedMainInventorySlots(tag.m_128451_("UnlockedMainInventorySlots"));
        this.backend.setPouchSlots(tag.m_128451_("PouchSlots"));

        int capacity;
        // A capacity saved as a float is turned into an int. Values below 1000 are scaled by 1000,
        // so 2.5 becomes 2500. Values of 1000 or more are truncated, so 1500.0 becomes 1500.
        // Otherwise the int stored under the key is used.
        if (tag.m_128425_("WeightCapacity", 5)) {
            float floatVal = tag.m_128457_("WeightCapacity");
            if (floatVal < 1000f) {
                capacity = (int) (floatVal * 1000f);
            } else {
                capacity = (int) floatVal;
            }
        } else {
            capacity = tag.m_128451_("WeightCapacity");
        }
        this.backend.setWeightCapacity(capacity);
        this.backend.setWeightDirty(tag.m_128471_("WeightDirty"));

        // A full stack compound takes priority. Failing that, a bare item id string gives a
        // single-item stack. An id that fails to parse or is not in the item registry leaves the
        // stack unchanged.
        if (tag.m_128425_("EquippedBackpackStack", 10)) {
            ItemStack loaded = ItemStack.m_41712_(Objects.requireNonNull(tag.m_128469_("EquippedBackpackStack")));
            this.backend.setEquippedBackpackStack(loaded);
        } else if (tag.m_128441_("EquippedBackpackItem")) {
            ResourceLocation rl = ResourceLocation.m_135820_(Objects.requireNonNull(tag.m_128461_("EquippedBackpackItem")));
            if (rl != null) {
                Item item = ForgeRegistries.ITEMS.getValue(rl);
                if (item != null) {
                    this.backend.setEquippedBackpackStack(new ItemStack(item));
                }
            }
        }

        // The same fallback order as the backpack applies: a full compound first, then a bare item
        // id, otherwise the current stack is kept.
        if (tag.m_128425_("EquippedHotbarStack", 10)) {
            ItemStack loaded = ItemStack.m_41712_(Objects.requireNonNull(tag.m_128469_("EquippedHotbarStack")));
            this.backend.setEquippedHotbarStack(loaded);
        } else if (tag.m_128441_("EquippedHotbarItem")) {
            ResourceLocation rl = ResourceLocation.m_135820_(Objects.requireNonNull(tag.m_128461_("EquippedHotbarItem")));
            if (rl != null) {
                Item item = ForgeRegistries.ITEMS.getValue(rl);
                if (item != null) {
                    this.backend.setEquippedHotbarStack(new ItemStack(item));
                }
            }
        }
    }
}
