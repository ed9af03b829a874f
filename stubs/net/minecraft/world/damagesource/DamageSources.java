// Stand-in for net.minecraft.world.damagesource.DamageSources: the world's damage sources (the one the mod uses, plus host ones).
package net.minecraft.world.damagesource;

public class DamageSources {
    public static final DamageSources INSTANCE = new DamageSources();

    /**
     * The source the mod hurts overloaded players with. Its damage is applied as given (the mod already scales it
     * for Resistance and expects "health ends at exactly 1" when it trims the damage), so effects do not reduce it.
     */
    private final DamageSource modSource = new DamageSource("generic", true, false);
    private final DamageSource generic = new DamageSource("generic", false, false);
    private final DamageSource kill = new DamageSource("genericKill", true, true);

    /** The plain generic source as the mod calls it. */
    public DamageSource m_269354_() { return modSource; }

    // ---- host ----

    /** Host: ordinary damage, reduced by Resistance. */
    public DamageSource generic() { return generic; }

    /** Host: /kill: ignores effects and invulnerability. */
    public DamageSource kill() { return kill; }
}
