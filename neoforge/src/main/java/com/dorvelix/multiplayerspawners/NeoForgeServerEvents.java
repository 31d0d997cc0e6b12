package com.dorvelix.multiplayerspawners;

import com.dorvelix.multiplayerspawners.event.CommandHandler;
import com.dorvelix.multiplayerspawners.event.PlayerEventHandler;
import com.dorvelix.multiplayerspawners.event.ServerLifecycleHandler;
import com.dorvelix.multiplayerspawners.network.NetworkHandler;
import com.dorvelix.multiplayerspawners.util.TorchTracker;

import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.ChunkWatchEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Handles NeoForge server-side events. MultiplayerSpawnersNeoForge registers this class on
 * NeoForge.EVENT_BUS.
 */
public class NeoForgeServerEvents {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Commands are registered again each time the event fires, not once at startup.
        CommandHandler.register(event.getDispatcher());
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // The event is posted on the server, so its player is the server player.
        if (event.getEntity() instanceof class_3222 player) {
            PlayerEventHandler.onPlayerJoin(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // This is the new player entity, because the old one is discarded after respawn.
        if (event.getEntity() instanceof class_3222 player) {
            PlayerEventHandler.onPlayerRespawn(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof class_3222 player) {
            PlayerEventHandler.onPlayerChangeDimension(player);
        }
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // Post fires after each server tick, like Fabric's END_SERVER_TICK.
        TorchTracker.onServerTick(event.getServer());
    }

    @SubscribeEvent
    public static void onLevelLoad(LevelEvent.Load event) {
        // This fires once for each level as it loads, client levels included; only server levels
        // are scanned.
        if (event.getLevel() instanceof class_3218 level) {
            ServerLifecycleHandler.onLevelLoad(level);
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // This runs while the server is stopping, before shutdown completes.
        ServerLifecycleHandler.onServerStopping(event.getServer());
    }

    @SubscribeEvent
    public static void onChunkSent(ChunkWatchEvent.Sent event) {
        // Sent fires after the chunk's packet has gone to the player, so this chunk's spawner
        // states follow its chunk packet.
        NetworkHandler.getInstance().sendChunkSpawnerStatesToPlayer(event.getPlayer(), event.getChunk());
    }
}
