// Stand-in for net.minecraft.world.item.crafting.AbstractCookingRecipe: a furnace-type recipe (one input, one result, xp, time).
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractCookingRecipe extends SimpleRecipe implements Recipe<Object> {
    private final float experience;
    private final int cookingTime;

    protected AbstractCookingRecipe(ResourceLocation id, Ingredient input, ItemStack result, float experience, int cookingTime) {
        super(id, List.of(input), result);
        this.experience = experience;
        this.cookingTime = cookingTime;
    }

    /** Host: experience per result. */
    public float getExperience() {
        return experience;
    }

    /** Host: ticks to cook. */
    public int getCookingTime() {
        return cookingTime;
    }
}
