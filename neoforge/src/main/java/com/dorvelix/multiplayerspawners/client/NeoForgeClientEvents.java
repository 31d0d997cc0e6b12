/*
 * Forwards NeoForge client events to ClientEventHandler, which holds the shared state. Login and
 * logout pass on only when the event carries a player, every post-tick is passed on unfiltered,
 * and chunk load and unload pass on only when the level's method_8608 is true and the chunk is a
 * class_2818. Two methods listen to the same Clone event.
 */
package com.dorvelix.multiplayerspawners.client;

import com.dorvelix.multiplayerspawners.Constants;

import net.minecraft.class_2818;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.event.level.ChunkEvent;

/**
 * With Dist.CLIENT, NeoForge finds and registers these static handlers only on the client
 * distribution, so nothing has to register them by hand.
 */
@EventBusSubscriber(modid = "multiplayerspawners", value = Dist.CLIENT)
public class NeoForgeClientEvents {

    @SubscribeEvent
    public static void onClientDisconnect(ClientPlayerNetworkEvent.LoggingOut event) {
        // Events without a player are dropped, and ClientEventHandler is not called for them.
        if (event.getPlayer() != null) {
            Constants.debug("CLIENT: Player disconnecting, clearing spawner data");
            ClientEventHandler.onClientDisconnect();
        }
    }

    @SubscribeEvent
    public static void onClientConnect(ClientPlayerNetworkEvent.LoggingIn event) {
        if (event.getPlayer() != null) {
            Constants.debug("CLIENT: Player connecting, clearing old spawner data");
            ClientEventHandler.onClientConnect();
        }
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // Runs after every client tick with no filter, so work done there costs time on each tick.
        ClientEventHandler.onClientTick();
    }

    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {
        // Both checks must hold, and the pattern binding supplies the typed chunk that is passed
        // on.
        if (event.getLevel().method_8608() && event.getChunk() instanceof class_2818 chunk) {
            Constants.debug("CLIENT: Chunk load event for {}, {}", chunk.method_12004().field_9181, chunk.method_12004().field_9180);
            ClientEventHandler.onChunkLoad(chunk);
        }
    }

    @SubscribeEvent
    public static void onChunkUnload(ChunkEvent.Unload event) {
        if (event.getLevel().method_8608() && event.getChunk() instanceof class_2818 chunk) {
            Constants.debug("CLIENT: Chunk unload event for {}, {}", chunk.method_12004().field_9181, chunk.method_12004().field_9180);
            ClientEventHandler.onChunkUnload(chunk);
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(ClientPlayerNetworkEvent.Clone event) {
        // Clone fires on the client only, when the server respawns the local player and the
        // client makes it anew, so server-side and other players' respawns are ignored.
        Constants.debug("CLIENT: Player respawn event detected");
        ClientEventHandler.onPlayerRespawn();
    }
    
    /**
     * This is the same Clone event that onPlayerRespawn gets, so a dimension change reaches both
     * handlers.
     */
    @SubscribeEvent
    public static void onPlayerChangeDimension(ClientPlayerNetworkEvent.Clone event) {
        // The local player is also made anew on a dimension change; only a new level counts.
        if (event.getOldPlayer().method_37908() != event.getNewPlayer().method_37908()) {
            Constants.debug("CLIENT: Player dimension change event detected from {} to {}", 
                event.getOldPlayer().method_37908().method_27983().method_29177(), event.getNewPlayer().method_37908().method_27983().method_29177());
            ClientEventHandler.onLevelChange();
        }
    }
}
