// Stand-in for net.minecraft.world.food.FoodData: food level, saturation, exhaustion (4 exhaustion = one saturation or food point), regeneration and starving.
package net.minecraft.world.food;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;
    private float exhaustionLevel;
    private int tickTimer;

    /** getExhaustionLevel */
    public float m_150380_() { return exhaustionLevel; }

    /** setExhaustion */
    public void m_150378_(float exhaustion) { this.exhaustionLevel = exhaustion; }

    /** getSaturationLevel */
    public float m_38722_() { return saturationLevel; }

    /** setSaturation */
    public void m_38717_(float saturation) { this.saturationLevel = saturation; }

    // ---- host ----

    public void setFoodLevel(int foodLevel) { this.foodLevel = foodLevel; }

    /** Host: adds exhaustion, capped at 40. */
    public void addExhaustion(float amount) {
        exhaustionLevel = Math.min(exhaustionLevel + amount, 40.0F);
    }

    /**
     * Host: one tick: every 4 exhaustion costs one saturation point, or one food point when saturation is gone;
     * a hurt player regenerates with full food (fast while saturated) and a starving one takes damage.
     */
    public void tick(Player player) {
        if (exhaustionLevel > 4.0F) {
            exhaustionLevel -= 4.0F;
            if (saturationLevel > 0.0F) {
                saturationLevel = Math.max(saturationLevel - 1.0F, 0.0F);
            } else {
                foodLevel = Math.max(foodLevel - 1, 0);
            }
        }
        boolean regen = player.m_9236_().m_46469_().m_46207_(GameRules.NATURAL_REGENERATION);
        boolean hurt = player.m_21223_() > 0 && player.m_21223_() < player.getMaxHealth();
        if (regen && saturationLevel > 0.0F && hurt && foodLevel >= 20) {
            if (++tickTimer >= 10) {
                float f = Math.min(saturationLevel, 6.0F);
                player.heal(f / 6.0F);
                addExhaustion(f);
                tickTimer = 0;
            }
        } else if (regen && foodLevel >= 18 && hurt) {
            if (++tickTimer >= 80) {
                player.heal(1.0F);
                addExhaustion(6.0F);
                tickTimer = 0;
            }
        } else if (foodLevel <= 0) {
            if (++tickTimer >= 80) {
                if (player.m_21223_() > 1.0F) {
                    player.m_6469_(player.m_269291_().m_269354_(), 1.0F);
                }
                tickTimer = 0;
            }
        } else {
            tickTimer = 0;
        }
    }

    public void copyFrom(FoodData other) {
        foodLevel = other.foodLevel;
        saturationLevel = other.saturationLevel;
        exhaustionLevel = other.exhaustionLevel;
    }

    public void save(CompoundTag tag) {
        tag.m_128405_("foodLevel", foodLevel);
        tag.putFloat("foodSaturationLevel", saturationLevel);
        tag.putFloat("foodExhaustionLevel", exhaustionLevel);
    }

    public void load(CompoundTag tag) {
        if (tag.m_128425_("foodLevel", 99)) {
            foodLevel = tag.m_128451_("foodLevel");
            saturationLevel = tag.m_128457_("foodSaturationLevel");
            exhaustionLevel = tag.m_128457_("foodExhaustionLevel");
        }
    }

    @Override
    public String toString() {
        return "food " + foodLevel + ", saturation " + saturationLevel + ", exhaustion " + exhaustionLevel;
    }
}
