// Stand-in for net.minecraft.world.effect.MobEffect: a status effect type with the attribute modifiers it applies per level.
package net.minecraft.world.effect;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MobEffect {
    /** Host: one attribute change of this effect; the amount is multiplied by the level (amplifier + 1). */
    public record AttributeChange(Attribute attribute, UUID id, double amountPerLevel, AttributeModifier.Operation operation) {
    }

    private final String name;
    private final List<AttributeChange> changes = new ArrayList<>();

    /** Host: an effect with its id path, e.g. "strength". */
    public MobEffect(String name) {
        this.name = name;
    }

    /** Host: adds an attribute change applied while the effect is active. */
    public MobEffect addAttributeModifier(Attribute attribute, String uuid, double amountPerLevel, AttributeModifier.Operation operation) {
        changes.add(new AttributeChange(attribute, UUID.fromString(uuid), amountPerLevel, operation));
        return this;
    }

    public List<AttributeChange> getAttributeChanges() { return changes; }

    public String getName() { return name; }

    public String getDescriptionId() { return "effect.minecraft." + name; }

    @Override
    public String toString() { return name; }
}
