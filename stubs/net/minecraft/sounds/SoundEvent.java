// Stand-in for net.minecraft.sounds.SoundEvent: a named sound; the host only records which one was played.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    private final ResourceLocation location;

    /** Host: a sound with this id. */
    public SoundEvent(ResourceLocation location) {
        this.location = location;
    }

    @Override
    public String toString() {
        return String.valueOf(location);
    }
}
