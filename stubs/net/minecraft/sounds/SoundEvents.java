// Stand-in for net.minecraft.sounds.SoundEvents: the few vanilla sounds the mod plays.
package net.minecraft.sounds;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    /** UI button click. */
    public static final SoundEvent f_12490_ = new SoundEvent(new ResourceLocation("minecraft", "ui.button.click"));

    /** Note block bass; the game keeps it as a holder, so the mod reads it through get(). */
    public static final Supplier<SoundEvent> f_12209_ = holder("block.note_block.bass");

    private SoundEvents() {
    }

    private static Supplier<SoundEvent> holder(String path) {
        SoundEvent event = new SoundEvent(new ResourceLocation("minecraft", path));
        return () -> event;
    }
}
