// Stand-in for net.minecraft.world.item.BlockItem: an item that places a block; named "block.<ns>.<path>".
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    public BlockItem(Block block, Properties properties) {
        super(properties);
    }

    @Override
    public String getDescriptionId() {
        return descriptionId("block");
    }
}
