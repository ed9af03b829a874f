// Stand-in for net.minecraft.world.item.ItemStack: a real stack (item, count, NBT tag) with copy, grow/shrink and save/load.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    /** EMPTY: the shared empty stack (no item, count 0). */
    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0);

    @Nullable
    private final Item item;
    private int count;
    @Nullable
    private CompoundTag tag;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /** isEmpty: no item, air, or a count of zero or less. */
    public boolean m_41619_() {
        return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0;
    }

    /** getItem: air for an empty stack. */
    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    /** getCount: 0 for an empty stack. */
    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    /** setCount */
    public void m_41764_(int count) {
        if (this != f_41583_) {
            this.count = count;
        }
    }

    /** grow */
    public void m_41769_(int amount) {
        m_41764_(count + amount);
    }

    /** shrink */
    public void m_41774_(int amount) {
        m_41769_(-amount);
    }

    /** getMaxStackSize: from the item's properties. */
    public int m_41741_() {
        return m_41720_().getMaxStackSize();
    }

    /** copy: same item, count and a deep copy of the tag; the empty stack copies to itself. */
    public ItemStack m_41777_() {
        if (m_41619_()) {
            return f_41583_;
        }
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) {
            copy.tag = tag.copy();
        }
        return copy;
    }

    /** hasTag */
    public boolean m_41782_() {
        return !m_41619_() && tag != null && !tag.m_128456_();
    }

    /** getTag: the live tag or null. */
    @Nullable
    public CompoundTag m_41783_() {
        return tag;
    }

    /** getOrCreateTag */
    public CompoundTag m_41784_() {
        if (tag == null) {
            m_41751_(new CompoundTag());
        }
        return tag;
    }

    /** setTag: null clears it. */
    public void m_41751_(@Nullable CompoundTag tag) {
        // The empty stack ignores this here; the game's setTag stores the tag on any stack.
        if (this != f_41583_) {
            this.tag = tag;
        }
    }

    /** save: writes "id", "Count" (byte) and "tag" (if any) into the given compound and returns it. */
    public CompoundTag m_41739_(CompoundTag out) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(m_41720_());
        out.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        out.putByte("Count", (byte) m_41613_());
        if (tag != null && !m_41619_()) {
            out.m_128365_("tag", tag.copy());
        }
        return out;
    }

    /** of: reads a stack saved by save; unknown ids give the empty stack. */
    public static ItemStack m_41712_(CompoundTag in) {
        String idText = in.m_128461_("id");
        if (idText.isEmpty()) {
            return f_41583_;
        }
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(idText));
        if (item == null || item == Items.f_41852_) {
            return f_41583_;
        }
        ItemStack stack = new ItemStack(item, in.getByte("Count"));
        if (in.m_128425_("tag", 10)) {
            stack.tag = in.m_128469_("tag").copy();
        }
        return stack.m_41619_() ? f_41583_ : stack;
    }

    /** isSameItemSameTags: same item and equal tags (two empty stacks match). */
    public static boolean m_150942_(ItemStack a, ItemStack b) {
        if (a.m_41720_() != b.m_41720_()) {
            return false;
        }
        if (a.m_41619_() && b.m_41619_()) {
            return true;
        }
        return Objects.equals(a.tag, b.tag);
    }

    /** getHoverName: the item's translated name. */
    public Component m_41786_() {
        // Ignores a custom name in the tag, which the game's version shows.
        return m_41720_().getName(this);
    }

    /** Forge getCapability: vanilla stacks expose no capabilities here. */
    public <T> LazyOptional<T> getCapability(Capability<T> cap) {
        return LazyOptional.empty();
    }

    /** Host: the stack's tooltip before ItemTooltipEvent: its name, then the item's hover lines. */
    public List<Component> tooltipLines(@Nullable Level level, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(m_41786_());
        if (!m_41619_()) {
            m_41720_().m_7373_(this, level, lines, flag);
        }
        return lines;
    }
}
