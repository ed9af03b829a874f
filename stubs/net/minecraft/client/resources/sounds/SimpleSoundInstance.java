// Stand-in for net.minecraft.client.resources.sounds.SimpleSoundInstance: a plain sound with volume and pitch.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;

public class SimpleSoundInstance implements SoundInstance {
    private final SoundEvent sound;
    private final float volume;
    private final float pitch;

    public SimpleSoundInstance(SoundEvent sound, float volume, float pitch) {
        this.sound = sound;
        this.volume = volume;
        this.pitch = pitch;
    }

    /** forUI: a GUI sound at volume 0.25 with the given pitch. */
    public static SimpleSoundInstance m_263171_(SoundEvent sound, float pitch) {
        return new SimpleSoundInstance(sound, 0.25F, pitch);
    }

    @Override
    public SoundEvent sound() {
        return sound;
    }

    @Override
    public float volume() {
        return volume;
    }

    @Override
    public float pitch() {
        return pitch;
    }

    @Override
    public String toString() {
        return sound + " volume=" + volume + " pitch=" + pitch;
    }
}
