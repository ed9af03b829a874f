// Stand-in for net.minecraft.world.effect.MobEffectInstance: an active effect with duration (ticks, -1 = infinite) and amplifier.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private final int amplifier;

    /** Host: an effect for a number of ticks (-1 = infinite) at an amplifier (0 = level I). */
    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    /** getAmplifier: 0 for level I. */
    public int m_19564_() { return amplifier; }

    // ---- host ----

    public MobEffect getEffect() { return effect; }

    public int getDuration() { return duration; }

    public boolean isInfinite() { return duration == -1; }

    /** Host: counts one tick down; returns false when the effect has run out. */
    public boolean tick() {
        if (isInfinite()) return true;
        if (duration > 0) duration--;
        return duration > 0;
    }
}
