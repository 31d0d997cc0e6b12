/*
 * Fills the spawner location cache by scanning each level as it loads, and clears that cache and
 * the torch tracker when the server is stopping.
 */
package com.dorvelix.multiplayerspawners.event;

import com.dorvelix.multiplayerspawners.util.SpawnerLocationCache;
import com.dorvelix.multiplayerspawners.util.TorchTracker;

import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHandler {

    public static void onLevelLoad(class_3218 level) {
        SpawnerLocationCache.scanAndPopulate(level);
    }

    public static void onServerStopping(MinecraftServer server) {
        SpawnerLocationCache.clear();
        TorchTracker.clear();
    }
}
