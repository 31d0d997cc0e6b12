package com.dorvelix.multiplayerspawners;

import com.dorvelix.multiplayerspawners.client.MultiplayerSpawnersNeoForgeClient;
import com.dorvelix.multiplayerspawners.platform.NeoForgePlatformHelper;
import com.dorvelix.multiplayerspawners.platform.Services;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;

/**
 * This class is the entrypoint for the NeoForge version of the mod
 */
@Mod("multiplayerspawners")
public class MultiplayerSpawnersNeoForge {

	/**
	 * NeoForge builds this once at load and passes the mod event bus. Shared init runs first; the
	 * platform helper and client hooks then attach to that bus.
	 */
	public MultiplayerSpawnersNeoForge(IEventBus modEventBus, ModContainer modContainer) {
		Constants.debug("Hello NeoForge world! MultiplayerSpawnersNeoForge has been loaded!");

		CommonClass.init();

		// Register the platform helper with the mod event bus
		if (Services.PLATFORM instanceof NeoForgePlatformHelper neoforgeHelper) {
			neoforgeHelper.register(modEventBus);
		}

		// Register common client setups
		if (FMLEnvironment.dist == Dist.CLIENT) {
			// Guarded by the physical side, so client-only setup runs only on the client
			// distribution and not on a dedicated server.
			MultiplayerSpawnersNeoForgeClient.init(modEventBus);
		}

		// Register server-side event handlers on the NeoForge event bus
		NeoForge.EVENT_BUS.register(NeoForgeServerEvents.class);
	}
}
