// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeInstance: one entity's attribute: base value, modifiers, computed value.
package net.minecraft.world.entity.ai.attributes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

public class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    /** Modifiers that are not saved with the entity (those applied by effects). */
    private final Set<UUID> transientIds = new HashSet<>();

    /** Host: an instance at the attribute's default value. */
    public AttributeInstance(Attribute attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.getDefaultValue();
    }

    /** removeModifier by id; absent ids are ignored. */
    public void m_22120_(UUID id) {
        modifiers.remove(id);
        transientIds.remove(id);
    }

    /** Adds a modifier, saved with the entity; adding a second one with the same id is an error, as in the game. */
    public void m_22118_(AttributeModifier modifier) {
        put(modifier);
    }

    // ---- host ----

    /** Host: adds a modifier that is not saved (effects use this and re-apply on load). */
    public void addTransientModifier(AttributeModifier modifier) {
        put(modifier);
        transientIds.add(modifier.getId());
    }

    private void put(AttributeModifier modifier) {
        if (modifiers.containsKey(modifier.getId())) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
        modifiers.put(modifier.getId(), modifier);
    }

    public void setBaseValue(double baseValue) { this.baseValue = baseValue; }

    public Collection<AttributeModifier> getModifiers() {
        return Collections.unmodifiableCollection(new ArrayList<>(modifiers.values()));
    }

    /**
     * Host: the computed value: base plus all ADDITION amounts; then that sum times each MULTIPLY_BASE amount is
     * added; then the total is multiplied by (1 + amount) for each MULTIPLY_TOTAL; then clamped to the range.
     */
    public double getValue() {
        double base = baseValue;
        for (AttributeModifier m : modifiers.values()) {
            if (m.getOperation() == AttributeModifier.Operation.ADDITION) base += m.getAmount();
        }
        double value = base;
        for (AttributeModifier m : modifiers.values()) {
            if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_BASE) value += base * m.getAmount();
        }
        for (AttributeModifier m : modifiers.values()) {
            if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_TOTAL) value *= 1.0 + m.getAmount();
        }
        return attribute.sanitizeValue(value);
    }

    /** Host: base value and saved modifiers. */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Name", attribute.getDescriptionId());
        tag.putDouble("Base", baseValue);
        ListTag list = new ListTag();
        for (AttributeModifier m : modifiers.values()) {
            if (transientIds.contains(m.getId())) continue;
            CompoundTag mt = new CompoundTag();
            mt.putUUID("UUID", m.getId());
            mt.m_128359_("Name", m.getName());
            mt.putDouble("Amount", m.getAmount());
            mt.m_128405_("Operation", m.getOperation().ordinal());
            list.add(mt);
        }
        tag.m_128365_("Modifiers", list);
        return tag;
    }

    /** Host: replaces base value and saved modifiers from the tag; transient modifiers stay. */
    public void load(CompoundTag tag) {
        baseValue = tag.getDouble("Base");
        modifiers.keySet().removeIf(id -> !transientIds.contains(id));
        ListTag list = tag.m_128437_("Modifiers", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag mt = list.m_128728_(i);
            AttributeModifier m = new AttributeModifier(mt.getUUID("UUID"), mt.m_128461_("Name"), mt.getDouble("Amount"),
                    AttributeModifier.Operation.values()[mt.m_128451_("Operation")]);
            modifiers.putIfAbsent(m.getId(), m);
        }
    }

    @Override
    public String toString() {
        return attribute + "=" + getValue() + " (base " + baseValue + ", " + modifiers.size() + " modifiers)";
    }
}
