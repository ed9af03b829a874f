// Stand-in for net.minecraft.world.InteractionHand: which hand a use action comes from.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND
}
