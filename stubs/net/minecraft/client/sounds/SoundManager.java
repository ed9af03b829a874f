// Stand-in for net.minecraft.client.sounds.SoundManager: records every sound played, in order; no audio.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    private final List<SoundInstance> played = new ArrayList<>();

    /** play */
    public void m_120367_(SoundInstance sound) {
        played.add(sound);
    }

    /** Host: every sound played so far. */
    public List<SoundInstance> played() {
        return Collections.unmodifiableList(played);
    }

    /** Host: forget the recorded sounds. */
    public void clear() {
        played.clear();
    }
}
