// Stand-in for net.minecraft.world.level.block.Block: a block type, only as the thing a BlockItem places.
package net.minecraft.world.level.block;

public class Block {
    private final String name;

    /** Host: a block with this id path (for printing). */
    public Block(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Block{" + name + "}";
    }
}
