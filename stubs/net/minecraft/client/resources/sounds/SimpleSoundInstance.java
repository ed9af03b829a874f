// Stand-in for net.minecraft.client.resources.sounds.SimpleSoundInstance: a plain sound, kept only as one played.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;

public class SimpleSoundInstance implements SoundInstance {
    /** forUI: a GUI sound at volume 0.25 with the given pitch. */
    public static SimpleSoundInstance m_263171_(SoundEvent sound, float pitch) {
        // Ignores both arguments here, whereas the real method keeps the sound and the pitch.
        return new SimpleSoundInstance();
    }
}
