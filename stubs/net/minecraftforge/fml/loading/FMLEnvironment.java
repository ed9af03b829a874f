// Stand-in for net.minecraftforge.fml.loading.FMLEnvironment: the physical side, always CLIENT (one JVM plays single-player).
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    /**
     * Fixed here; Forge sets it from the launch target.
     */
    public static final Dist dist = Dist.CLIENT;

    private FMLEnvironment() {
    }
}
