// Stand-in for net.minecraft.world.item.BlockItem: an item that places a block; named "block.<ns>.<path>".
package net.minecraft.world.item;

public class BlockItem extends Item {
    /**
     * Holds no block, unlike the game's.
     */
    public BlockItem(Properties properties) {
        super(properties);
    }

    @Override
    public String getDescriptionId() {
        return descriptionId("block");
    }
}
