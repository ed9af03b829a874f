// Stand-in for net.minecraft.world.entity.ai.attributes.Attributes: the attributes the mod and the host use.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    /** MOVEMENT_SPEED */
    public static final Attribute f_22279_ = new Attribute("attribute.name.generic.movement_speed", 0.7, 0.0, 1024.0);
    /** ATTACK_DAMAGE */
    public static final Attribute f_22281_ = new Attribute("attribute.name.generic.attack_damage", 2.0, 0.0, 2048.0);
    /** Host: maximum health. */
    public static final Attribute MAX_HEALTH = new Attribute("attribute.name.generic.max_health", 20.0, 1.0, 1024.0);

    private Attributes() {
    }
}
