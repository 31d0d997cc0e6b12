package com.dorvelix.multiplayerspawners.client;

import com.dorvelix.multiplayerspawners.Constants;
import com.dorvelix.multiplayerspawners.registration.ModBlocksItems;

import net.minecraft.class_1921;
import net.minecraft.class_4696;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Client-side initialization for NeoForge. NeoForgeClientEvents subscribes itself to the game bus;
 * this adds the client setup on the mod bus.
 */
public class MultiplayerSpawnersNeoForgeClient {

    public static void init(IEventBus modEventBus) {
        modEventBus.addListener(FMLClientSetupEvent.class, MultiplayerSpawnersNeoForgeClient::onClientSetup);
        Constants.debug("MultiplayerSpawners NeoForge client initialized");
    }

    private static void onClientSetup(FMLClientSetupEvent event) {
        // The work runs on the main thread after setup. The .get() calls need the blocks, which
        // the registry event has registered by then.
        event.enqueueWork(() -> {
            // Register unlit torch render layers
            class_4696.setRenderLayer(ModBlocksItems.UNLIT_TORCH.get(), class_1921.method_23581());
            // Both unlit torch blocks share one render layer.
            class_4696.setRenderLayer(ModBlocksItems.UNLIT_WALL_TORCH.get(), class_1921.method_23581());
        });
    }
}
