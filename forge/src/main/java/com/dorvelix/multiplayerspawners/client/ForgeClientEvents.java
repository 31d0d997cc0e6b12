package com.dorvelix.multiplayerspawners.client;

import com.dorvelix.multiplayerspawners.Constants;

import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Forge client-side event handlers.
 * Forwards connection, tick, chunk, respawn and dimension events to the client handler.
 */
@Mod.EventBusSubscriber(modid = "multiplayerspawners", value = Dist.CLIENT)
public class ForgeClientEvents {

    /**
     * Connect and disconnect handling is skipped when the event carries no player.
     */
    @SubscribeEvent
    public static void onClientDisconnect(ClientPlayerNetworkEvent.LoggingOut event) {
        // Clean up when disconnecting from server
        if (event.getPlayer() != null) {
            Constants.LOG.info("CLIENT: Player disconnecting, clearing spawner data");
            ClientEventHandler.onClientDisconnect();
        }
    }

    @SubscribeEvent
    public static void onClientConnect(ClientPlayerNetworkEvent.LoggingIn event) {
        // Fresh start when connecting to server
        if (event.getPlayer() != null) {
            Constants.LOG.info("CLIENT: Player connecting, clearing old spawner data");
            ClientEventHandler.onClientConnect();
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Forward the end of each client tick
        if (event.phase == TickEvent.Phase.END) {
            ClientEventHandler.onClientTick();
        }
    }

    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {
        // Handle chunk loading to refresh spawners in loaded chunks
        if (!event.getLevel().m_5776_()) {
            return;
        }

        // Only LevelChunk instances are forwarded; other chunk types are ignored.
        if (event.getChunk() instanceof LevelChunk chunk) {
            Constants.LOG.debug("CLIENT: Chunk load event for {}, {}", chunk.m_7697_().f_45578_, chunk.m_7697_().f_45579_);
            ClientEventHandler.onChunkLoad(chunk);
        }
    }

    @SubscribeEvent
    public static void onChunkUnload(ChunkEvent.Unload event) {
        // Forward client-side chunk unloads
        if (!event.getLevel().m_5776_()) {
            return;
        }

        if (event.getChunk() instanceof LevelChunk chunk) {
            Constants.LOG.debug("CLIENT: Chunk unload event for {}, {}", chunk.m_7697_().f_45578_, chunk.m_7697_().f_45579_);
            ClientEventHandler.onChunkUnload(chunk);
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(ClientPlayerNetworkEvent.Clone event) {
        // Handle respawn of the local player, which the client makes anew when the server respawns it
        Constants.LOG.info("CLIENT: Player respawn event detected");
        ClientEventHandler.onPlayerRespawn();
    }

    @SubscribeEvent
    public static void onPlayerChangeDimension(ClientPlayerNetworkEvent.Clone event) {
        // Handle dimension changes of the local player: a respawn into a new level
        if (event.getOldPlayer().m_9236_() == event.getNewPlayer().m_9236_()) {
            return;
        }

        Constants.LOG.info("CLIENT: Player dimension change event detected from {} to {}",
                event.getOldPlayer().m_9236_().m_46472_().m_135782_(), event.getNewPlayer().m_9236_().m_46472_().m_135782_());
        ClientEventHandler.onLevelChange();
    }
}
