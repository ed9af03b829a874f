// Stand-in for net.minecraft.world.damagesource.DamageSources: the world's damage sources (generic, plus the host's kill).
package net.minecraft.world.damagesource;

public class DamageSources {
    public static final DamageSources INSTANCE = new DamageSources();

    private final DamageSource generic = new DamageSource(false, false);
    private final DamageSource kill = new DamageSource(true, true);

    /** Ordinary damage, reduced by Resistance. */
    public DamageSource m_269354_() { return generic; }

    // ---- host ----

    /** Host: /kill: ignores effects and invulnerability. */
    public DamageSource kill() { return kill; }
}
