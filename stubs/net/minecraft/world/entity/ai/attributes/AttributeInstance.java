// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeInstance: one entity's attribute: base value, modifiers (kept in memory, not saved), computed value.
package net.minecraft.world.entity.ai.attributes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

    /** Host: an instance at the attribute's default value. */
    public AttributeInstance(Attribute attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.getDefaultValue();
    }

    /** removeModifier by id; absent ids are ignored. */
    public void m_22120_(UUID id) {
        modifiers.remove(id);
    }

    /**
     * addTransientModifier: adds a modifier that is not saved with the entity; adding a second one with the same id
     * is an error, as in the game.
     */
    public void m_22118_(AttributeModifier modifier) {
        if (modifiers.containsKey(modifier.getId())) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
        modifiers.put(modifier.getId(), modifier);
    }

    // ---- host ----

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
}
