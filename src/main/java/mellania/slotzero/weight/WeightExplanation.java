/*
 * Records how an item's weight was determined and renders it as a Markdown-style text block. A
 * caller builds it with a source and final weight and, for recipe-derived weights, adds recipe
 * details and ingredient lines before calling toString; recipe fields appear only when the source
 * is RECIPE.
 */
package mellania.slotzero.weight;

import java.util.ArrayList;
import java.util.List;

public class WeightExplanation {
    public enum Source { JSON, RECIPE, FALLBACK }

    public final Source source;
    public int finalWeight;
    
    // Recipe specific details
    public String recipeType = "";
    public final List<String> ingredients = new ArrayList<>();
    /**
     * The defaults 1 and 1.0 mean no division and full retention.
     */
    public int resultCount = 1;
    public double retention = 1.0;

    public WeightExplanation(Source source, int finalWeight) {
        this.source = source;
        this.finalWeight = finalWeight;
    }

    public void setRecipeInfo(String type, int resultCount, double retention) {
        this.recipeType = type;
        this.resultCount = resultCount;
        this.retention = retention;
    }

    public void addIngredient(String name, int weight, int count) {
        // Each entry is stored pre-formatted; for example, ("stick", 10, 2) becomes "- stick: 10g
        // (x2)".
        ingredients.add(String.format("- %s: %dg (x%d)", name, weight, count));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("### Source: ").append(source).append("\n");
        sb.append("**Final Weight:** ").append(finalWeight).append("g\n\n");

        if (source == Source.RECIPE) {
            sb.append("**Recipe Type:** ").append(recipeType).append("\n");
            sb.append("**Result Count:** ").append(resultCount).append("\n");
            // Retention 0.75 prints "75%"; at 1.0 or above, this line and the multiplier below are
            // omitted.
            if (retention < 1.0) {
                sb.append("**Mass Retention:** ").append(Math.round(retention * 100)).append("%\n");
            }
            sb.append("**Ingredients:**\n");
            for (String ing : ingredients) {
                sb.append(ing).append("\n");
            }
            // The formula is display text only; finalWeight is printed as given, not recomputed.
            sb.append("\n**Calculation:** (Sum of Ingredients / ").append(resultCount).append(")");
            if (retention < 1.0) sb.append(" * ").append(retention);
            sb.append(" = ").append(finalWeight).append("g\n");
        } else if (source == Source.FALLBACK) {
            sb.append("*Item was not found in JSON and had no valid recipes. Used global fallback value.*\n");
        } else if (source == Source.JSON) {
            sb.append("*Weight was explicitly set in default_weights.json or user config.*\n");
        }
        return sb.toString();
    }
}
