// Stand-in for net.minecraft.world.effect.MobEffects: the effect types the mod reads (haste, strength, resistance) plus speed and slowness.
package net.minecraft.world.effect;

import java.util.List;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public final class MobEffects {
    /** DIG_SPEED (haste) */
    public static final MobEffect f_19598_ = new MobEffect("haste");
    /** DAMAGE_BOOST (strength): +3 attack damage per level. */
    public static final MobEffect f_19600_ = new MobEffect("strength")
            .addAttributeModifier(Attributes.f_22281_, "5d0e4a1c-0000-4c00-8000-000000000001", 3.0, AttributeModifier.Operation.ADDITION);
    /** DAMAGE_RESISTANCE (resistance) */
    public static final MobEffect f_19606_ = new MobEffect("resistance");
    /** Host: speed, +20 % movement speed per level. */
    public static final MobEffect SPEED = new MobEffect("speed")
            .addAttributeModifier(Attributes.f_22279_, "5d0e4a1c-0000-4c00-8000-000000000002", 0.2, AttributeModifier.Operation.MULTIPLY_TOTAL);
    /** Host: slowness, -15 % movement speed per level. */
    public static final MobEffect SLOWNESS = new MobEffect("slowness")
            .addAttributeModifier(Attributes.f_22279_, "5d0e4a1c-0000-4c00-8000-000000000003", -0.15, AttributeModifier.Operation.MULTIPLY_TOTAL);

    private MobEffects() {
    }

    /** Host: every effect type. */
    public static List<MobEffect> all() {
        return List.of(f_19598_, f_19600_, f_19606_, SPEED, SLOWNESS);
    }

    /** Host: the effect with this name (e.g. "strength" or "minecraft:strength"), or null. */
    public static MobEffect byName(String name) {
        String n = name.startsWith("minecraft:") ? name.substring("minecraft:".length()) : name;
        for (MobEffect e : all()) {
            if (e.getName().equals(n)) return e;
        }
        return null;
    }
}
