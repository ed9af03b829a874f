// Stand-in for net.minecraft.world.damagesource.DamageSource: the kind of damage, and whether effects or invulnerability reduce it.
package net.minecraft.world.damagesource;

public class DamageSource {
    private final String msgId;
    private final boolean bypassesEffects;
    private final boolean bypassesInvulnerability;

    /** Host: a source by message id; the flags say whether Resistance and creative invulnerability are ignored. */
    public DamageSource(String msgId, boolean bypassesEffects, boolean bypassesInvulnerability) {
        this.msgId = msgId;
        this.bypassesEffects = bypassesEffects;
        this.bypassesInvulnerability = bypassesInvulnerability;
    }

    public boolean bypassesEffects() { return bypassesEffects; }

    public boolean bypassesInvulnerability() { return bypassesInvulnerability; }

    @Override
    public String toString() { return "DamageSource(" + msgId + ")"; }
}
