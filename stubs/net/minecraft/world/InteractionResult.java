// Stand-in for net.minecraft.world.InteractionResult: outcome of a use action.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    CONSUME,
    PASS,
    FAIL
}
