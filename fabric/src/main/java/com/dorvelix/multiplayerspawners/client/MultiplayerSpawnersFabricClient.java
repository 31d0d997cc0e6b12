/*
 * Sets up the Fabric client. It gives both unlit torch blocks the same render layer, starts client
 * packet handling, and forwards disconnect, tick and chunk events to ClientEventHandler, which
 * keeps ClientSpawnerData's spawner states in line with the world. The join callback here only
 * logs, so per-connection state is reset on disconnect.
 */
package com.dorvelix.multiplayerspawners.client;

import com.dorvelix.multiplayerspawners.Constants;
import com.dorvelix.multiplayerspawners.network.FabricNetworkHandler;
import com.dorvelix.multiplayerspawners.registration.ModBlocksItems;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientChunkEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_1921;

/**
 * Client-side initialization for Fabric
 */
public class MultiplayerSpawnersFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Register unlit torch render layers
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocksItems.UNLIT_TORCH.get(), class_1921.method_23581());
        // Both blocks must already be registered, which CommonClass.init does from the main entry
        // point that Fabric runs before client entry points.
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocksItems.UNLIT_WALL_TORCH.get(), class_1921.method_23581());

        // Initialize network handler for receiving packets
        FabricNetworkHandler.initClient();

        // Client connection events
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            Constants.debug("CLIENT: Fabric disconnect event");
            // Clears tracked spawners, pending retries, the cached player name and the tick
            // counter, so nothing carries into the next server.
            ClientEventHandler.onClientDisconnect();
        });

        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            Constants.debug("CLIENT: Fabric join event");
        });

        // Client tick
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Runs after every client tick. ClientEventHandler returns early until a player, a
            // level and the client config are present, then corrects tracked spawners within 32
            // blocks and retries pending ones every 600 ticks.
            ClientEventHandler.onClientTick();
        });

        // Chunk events
        ClientChunkEvents.CHUNK_LOAD.register((world, chunk) -> {
            Constants.debug("CLIENT: Fabric chunk load event for {}, {}", chunk.method_12004().field_9181, chunk.method_12004().field_9180);
            // Re-applies stored states to tracked spawners inside this chunk, so updates that
            // arrived before the chunk loaded reach their blocks.
            ClientEventHandler.onChunkLoad(chunk);
        });

        ClientChunkEvents.CHUNK_UNLOAD.register((world, chunk) -> {
            Constants.debug("CLIENT: Fabric chunk unload event for {}, {}", chunk.method_12004().field_9181, chunk.method_12004().field_9180);
            // The unload handler only logs, so tracked data for the chunk is kept and reapplied
            // when it loads again.
            ClientEventHandler.onChunkUnload(chunk);
        });

        Constants.debug("MultiplayerSpawners Fabric enhanced client initialized");
    }
}
