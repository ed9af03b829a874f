// Stand-in for net.minecraft.world.food.FoodData: saturation and exhaustion, as the mod reads and sets them and adds exhaustion.
package net.minecraft.world.food;

public class FoodData {
    private float saturationLevel = 5.0F;
    private float exhaustionLevel;

    /** getExhaustionLevel */
    public float m_150380_() { return exhaustionLevel; }

    /** setExhaustion */
    public void m_150378_(float exhaustion) { this.exhaustionLevel = exhaustion; }

    /** getSaturationLevel */
    public float m_38722_() { return saturationLevel; }

    /** setSaturation */
    public void m_38717_(float saturation) { this.saturationLevel = saturation; }

    // ---- host ----

    /** Host: adds exhaustion, capped at 40. */
    public void addExhaustion(float amount) {
        exhaustionLevel = Math.min(exhaustionLevel + amount, 40.0F);
    }

    public void copyFrom(FoodData other) {
        saturationLevel = other.saturationLevel;
        exhaustionLevel = other.exhaustionLevel;
    }
}
