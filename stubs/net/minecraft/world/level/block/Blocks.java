// Stand-in for net.minecraft.world.level.block.Blocks: the few vanilla blocks behind the vanilla block items.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block OAK_LOG = new Block("oak_log");
    public static final Block OAK_PLANKS = new Block("oak_planks");
    public static final Block COBBLESTONE = new Block("cobblestone");
    public static final Block STONE = new Block("stone");
    public static final Block IRON_BLOCK = new Block("iron_block");
    public static final Block CHEST = new Block("chest");
    public static final Block SHULKER_BOX = new ShulkerBoxBlock("shulker_box", null);
    public static final Block RED_SHULKER_BOX = new ShulkerBoxBlock("red_shulker_box", "red");

    private Blocks() {
    }
}
