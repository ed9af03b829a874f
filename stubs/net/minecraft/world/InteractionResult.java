// Stand-in for net.minecraft.world.InteractionResult: outcome of a use action.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    CONSUME,
    PASS,
    FAIL;

    /** Host: true when the action did something (success or consume). */
    public boolean consumesAction() {
        return this == SUCCESS || this == CONSUME;
    }
}
