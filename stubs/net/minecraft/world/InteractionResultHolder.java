// Stand-in for net.minecraft.world.InteractionResultHolder: a use result paired with the resulting object (the held stack); the host reads neither.
package net.minecraft.world;

public class InteractionResultHolder<T> {
    /**
     * Both arguments are dropped here; the game's holder keeps the result and the object and hands
     * them back.
     */
    public InteractionResultHolder(InteractionResult result, T object) {
    }

    /** success */
    public static <T> InteractionResultHolder<T> m_19090_(T object) {
        return new InteractionResultHolder<>(InteractionResult.SUCCESS, object);
    }

    /** consume */
    public static <T> InteractionResultHolder<T> m_19096_(T object) {
        return new InteractionResultHolder<>(InteractionResult.CONSUME, object);
    }

    /** fail */
    public static <T> InteractionResultHolder<T> m_19100_(T object) {
        return new InteractionResultHolder<>(InteractionResult.FAIL, object);
    }

    /** Host: a pass result (the default use of a plain item). */
    public static <T> InteractionResultHolder<T> pass(T object) {
        return new InteractionResultHolder<>(InteractionResult.PASS, object);
    }
}
