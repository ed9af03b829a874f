// Stand-in for net.minecraft.world.effect.MobEffects: the effect types the mod reads (haste, strength, resistance).
package net.minecraft.world.effect;

public final class MobEffects {
    /** DIG_SPEED (haste) */
    public static final MobEffect f_19598_ = new MobEffect();
    /** DAMAGE_BOOST (strength) */
    public static final MobEffect f_19600_ = new MobEffect();
    /** DAMAGE_RESISTANCE (resistance) */
    public static final MobEffect f_19606_ = new MobEffect();

    private MobEffects() {
    }
}
