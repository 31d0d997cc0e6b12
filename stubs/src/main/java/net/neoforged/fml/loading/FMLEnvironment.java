// Stand-in for FML's FMLEnvironment: the physical side (CLIENT, or DEDICATED_SERVER with -Dstubs.side=SERVER, as
// the mixin agent reads it) and whether the game runs in production (always: there is no dev environment here).
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    public static final Dist dist = "SERVER".equalsIgnoreCase(System.getProperty("stubs.side")) ? Dist.DEDICATED_SERVER : Dist.CLIENT;
    public static final boolean production = true;
}
