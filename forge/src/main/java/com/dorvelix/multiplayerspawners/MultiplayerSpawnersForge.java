/*
 * Forge entry point for the mod: its constructor logs a load message, runs the shared setup,
 * registers the Forge platform helper's listeners, schedules client-only setup for the client
 * side, and subscribes the server event class to the Forge event bus.
 */
package com.dorvelix.multiplayerspawners;

import com.dorvelix.multiplayerspawners.platform.ForgePlatformHelper;
import com.dorvelix.multiplayerspawners.platform.Services;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;

@Mod(Constants.MOD_ID)
public class MultiplayerSpawnersForge {

    /**
     * Silences the deprecation-for-removal warning raised by the DistExecutor call below.
     */
    @SuppressWarnings("removal")
    public MultiplayerSpawnersForge() {
        Constants.LOG.info("Hello Forge world! MultiplayerSpawnersForge has been loaded!");

        // Run our common setup first
        CommonClass.init();

        // Register Forge platform listeners
        if (Services.PLATFORM instanceof ForgePlatformHelper forgeHelper) {
            // Runs only when the loaded platform service is the Forge implementation; any other
            // implementation skips this registration silently.
            forgeHelper.register();
        }

        // Register client-only events
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> com.dorvelix.multiplayerspawners.client.MultiplayerSpawnersForgeClient::init);

        // Register server-side Forge event listeners
        MinecraftForge.EVENT_BUS.register(ForgeServerEvents.class);
    }
}
