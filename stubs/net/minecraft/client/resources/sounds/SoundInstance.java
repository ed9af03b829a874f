// Stand-in for net.minecraft.client.resources.sounds.SoundInstance: a sound to play, as far as the recording sound manager needs.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;

public interface SoundInstance {
    /** Host: the sound played. */
    SoundEvent sound();

    /** Host: volume. */
    float volume();

    /** Host: pitch. */
    float pitch();
}
