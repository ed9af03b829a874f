// Stand-in for net.minecraft.world.item.BlockItem: an item that places a block; named "block.<ns>.<path>".
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    /** Host: the block this item places. */
    public Block getBlock() {
        return block;
    }

    @Override
    public String getDescriptionId() {
        return descriptionId("block");
    }
}
