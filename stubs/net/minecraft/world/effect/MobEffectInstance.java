// Stand-in for net.minecraft.world.effect.MobEffectInstance: an active effect with duration (ticks, -1 = infinite) and amplifier.
package net.minecraft.world.effect;

import net.minecraft.nbt.CompoundTag;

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

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Id", effect.getName());
        tag.m_128405_("Amplifier", amplifier);
        tag.m_128405_("Duration", duration);
        return tag;
    }

    /** Host: reads what {@link #save} wrote; null for an unknown effect. */
    public static MobEffectInstance load(CompoundTag tag) {
        MobEffect e = MobEffects.byName(tag.m_128461_("Id"));
        return e == null ? null : new MobEffectInstance(e, tag.m_128451_("Duration"), tag.m_128451_("Amplifier"));
    }

    @Override
    public String toString() {
        return effect + " x " + (amplifier + 1) + ", Duration: " + (isInfinite() ? "infinite" : duration);
    }
}
