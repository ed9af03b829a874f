// Stand-in for net.minecraft.world.item.crafting.SmithingRecipe: a smithing-table recipe (none in the vanilla set).
package net.minecraft.world.item.crafting;

public interface SmithingRecipe extends Recipe<Object> {
}
