// Stand-in for net.minecraft.world.entity.ai.attributes.Attribute: a named entity attribute with a default and a clamped range.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final double defaultValue;
    private final double min;
    private final double max;

    /** Host: an attribute with its translation key, default value and allowed range. */
    public Attribute(String descriptionId, double defaultValue, double min, double max) {
        // The translation key is dropped here; the game's attribute keeps it as its description
        // id.
        this.defaultValue = defaultValue;
        this.min = min;
        this.max = max;
    }

    public double getDefaultValue() { return defaultValue; }

    /** Host: clamps a computed value into the range. */
    public double sanitizeValue(double value) {
        if (Double.isNaN(value)) return min;
        return Math.max(min, Math.min(max, value));
    }
}
