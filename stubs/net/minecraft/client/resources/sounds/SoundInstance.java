// Stand-in for net.minecraft.client.resources.sounds.SoundInstance: a sound to play, as far as the recording sound manager needs.
package net.minecraft.client.resources.sounds;

public interface SoundInstance {
}
