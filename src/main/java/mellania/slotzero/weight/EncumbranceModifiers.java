package mellania.slotzero.weight;

import java.util.Objects;
import java.util.UUID;

import javax.annotation.Nonnull;

import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

/**
 * Applies and removes encumbrance-driven attribute modifiers on a player.
 *
 * <p>All modifier logic is centralized here — {@link EncumbranceService}
 * delegates to it. The same fixed UUIDs are used every time so an existing
 * modifier can be found and replaced.
 */
public final class EncumbranceModifiers {

    /**
     * These UUIDs must stay fixed; changing them would leave modifiers saved under the old ones on
     * players with no way for this class to remove them.
     */
    @Nonnull
    private static final UUID MOVEMENT_SPEED_UUID =
            Objects.requireNonNull(UUID.fromString("b3f80700-e064-4e72-8204-5b4823553a00"));
    @Nonnull
    private static final UUID ATTACK_DAMAGE_UUID =
            Objects.requireNonNull(UUID.fromString("b3f80700-e064-4e72-8204-5b4823553a01"));

    private EncumbranceModifiers() {
    }

    /**
     * Applies (or removes) the movement penalty for the given multiplier.
     * Always clears the existing modifier first — prevents stacking.
     */
    public static void applyMovementPenalty(Player player, double multiplier) {
        // Some entities may lack the attribute, so a null instance is skipped silently.
        AttributeInstance attribute = player.m_21051_(Objects.requireNonNull(Attributes.f_22279_));
        if (attribute == null) {
            return;
        }
        attribute.m_22120_(MOVEMENT_SPEED_UUID);
        // A zero multiplier means no penalty, so only the removal is done. MULTIPLY_TOTAL
        // multiplies the final value by (1 + multiplier), so -0.25 leaves 75 % speed.
        if (multiplier != 0.0) {
            attribute.m_22118_(new AttributeModifier(
                    MOVEMENT_SPEED_UUID,
                    "slotzero.encumbrance.movement_speed",
                    multiplier,
                    AttributeModifier.Operation.MULTIPLY_TOTAL));
        }
    }

    /**
     * Applies (or removes) the attack damage penalty.
     * Always clears the existing modifier first — prevents stacking.
     */
    public static void applyAttackPenalty(Player player, double reduction) {
        AttributeInstance attribute = player.m_21051_(Objects.requireNonNull(Attributes.f_22281_));
        if (attribute == null) {
            return;
        }
        attribute.m_22120_(ATTACK_DAMAGE_UUID);
        // ADDITION adds the value directly to the base damage, so a negative reduction lowers
        // damage by that many points.
        if (reduction != 0.0) {
            attribute.m_22118_(new AttributeModifier(
                    ATTACK_DAMAGE_UUID,
                    "slotzero.encumbrance.attack_damage",
                    reduction,
                    AttributeModifier.Operation.ADDITION));
        }
    }

    /**
     * Removes all encumbrance modifiers unconditionally.
     */
    public static void removeAll(Player player) {
        // Checks each attribute separately so a missing one does not stop the other from being
        // removed.
        AttributeInstance movement = player.m_21051_(Objects.requireNonNull(Attributes.f_22279_));
        if (movement != null) movement.m_22120_(MOVEMENT_SPEED_UUID);

        AttributeInstance attack = player.m_21051_(Objects.requireNonNull(Attributes.f_22281_));
        if (attack != null) attack.m_22120_(ATTACK_DAMAGE_UUID);
    }
}
