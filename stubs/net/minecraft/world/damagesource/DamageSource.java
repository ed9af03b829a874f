// Stand-in for net.minecraft.world.damagesource.DamageSource: a kind of damage, told by whether effects or invulnerability reduce it.
package net.minecraft.world.damagesource;

public class DamageSource {
    private final boolean bypassesEffects;
    private final boolean bypassesInvulnerability;

    /** Host: a source; the flags say whether Resistance and creative invulnerability are ignored. */
    public DamageSource(boolean bypassesEffects, boolean bypassesInvulnerability) {
        this.bypassesEffects = bypassesEffects;
        this.bypassesInvulnerability = bypassesInvulnerability;
    }

    public boolean bypassesEffects() { return bypassesEffects; }

    public boolean bypassesInvulnerability() { return bypassesInvulnerability; }
}
