// Stand-in for net.minecraft.world.level.block.ShulkerBoxBlock: a shulker box, plain or dyed.
package net.minecraft.world.level.block;

import javax.annotation.Nullable;

public class ShulkerBoxBlock extends Block {
    /** Host: a shulker box; color null for the plain one, e.g. "red" for a dyed one. */
    public ShulkerBoxBlock(String name, @Nullable String color) {
        super(name);
    }
}
