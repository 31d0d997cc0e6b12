// Stand-in host for Fabric: does what Fabric Loader and the game do - creates the mod's entry points named
// in fabric.mod.json ("main", then "client" on the client), with Fabric API's events wired to the game.
package com.dorvelix.stubs.fabric;

import com.dorvelix.stubs.GameHost;
import com.dorvelix.stubs.LoaderHooks;

import java.nio.file.Path;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.impl.FabricGameHooks;
import net.fabricmc.loader.api.FabricLoader;

public final class FabricHost extends GameHost {
    private static FabricHost instance;

    private FabricHost(Path gameDir) {
        super(gameDir);
        FabricLoader.setup(EnvType.CLIENT, gameDir);
        LoaderHooks.ALL.add(new FabricGameHooks());
        for (ModInitializer initializer : FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class)) {
            initializer.onInitialize();
        }
        for (ClientModInitializer initializer : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            initializer.onInitializeClient();
        }
    }

    /** The game starts once per process, as the mods' static state does. */
    public static synchronized FabricHost start(Path gameDir) {
        if (instance == null) {
            instance = new FabricHost(gameDir);
        }
        return instance;
    }
}
