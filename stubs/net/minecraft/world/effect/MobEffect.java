// Stand-in for net.minecraft.world.effect.MobEffect: a status effect type, known by identity (without the attribute modifiers: no job needs them).
package net.minecraft.world.effect;

public class MobEffect {
}
