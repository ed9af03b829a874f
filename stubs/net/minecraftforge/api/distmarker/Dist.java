// Stand-in for net.minecraftforge.api.distmarker.Dist: the physical side; this host always runs as CLIENT.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
