/*
 * Fabric main entry point that runs the shared setup and then subscribes the server event
 * listeners.
 */
package com.dorvelix.multiplayerspawners;

import net.fabricmc.api.ModInitializer;

public class MultiplayerSpawnersFabric implements ModInitializer {
    @Override
    public void onInitialize() {

        Constants.debug("Hello Fabric world!");
        CommonClass.init();

        // Register server events
        FabricServerEvents.register();
    }
}
