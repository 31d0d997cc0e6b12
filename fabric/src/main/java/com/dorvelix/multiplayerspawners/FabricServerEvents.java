/*
 * Connects Fabric server callbacks to the shared handlers. Command registration goes to
 * CommandHandler. Player join, respawn and world change go to PlayerEventHandler. The end of each
 * server tick goes to TorchTracker, and level load and server stopping go to
 * ServerLifecycleHandler. register only subscribes listeners, and no handler runs until Fabric
 * fires the matching event.
 */
package com.dorvelix.multiplayerspawners;

import com.dorvelix.multiplayerspawners.event.CommandHandler;
import com.dorvelix.multiplayerspawners.event.PlayerEventHandler;
import com.dorvelix.multiplayerspawners.event.ServerLifecycleHandler;
import com.dorvelix.multiplayerspawners.util.TorchTracker;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;

/**
 * Handles Fabric server-side event registration
 */
public class FabricServerEvents {

    /**
     * Called once from MultiplayerSpawnersFabric.onInitialize, after CommonClass.init.
     */
    public static void register() {
        // Command registration
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            CommandHandler.register(dispatcher);
        });

        // Player join
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            // Passes the player taken from the connection handler, so per-player handling starts
            // when the play connection joins.
            PlayerEventHandler.onPlayerJoin(handler.method_32311());
        });

        // Player respawn
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            // Only the new player object is forwarded, and the old player and the alive flag are
            // ignored.
            PlayerEventHandler.onPlayerRespawn(newPlayer);
        });

        // Player dimension change
        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.register((player, origin, destination) -> {
            // A portal moves the same player object to the other level; a respawn into another
            // level is synced by AFTER_RESPAWN.
            PlayerEventHandler.onPlayerChangeDimension(player);
        });

        // Server tick
        ServerTickEvents.END_SERVER_TICK.register(TorchTracker::onServerTick);

        // World events
        ServerWorldEvents.LOAD.register((server, level) -> {
            // Fires for each level the server loads, so onLevelLoad can run several times during
            // one server start.
            ServerLifecycleHandler.onLevelLoad(level);
        });

        // Passed as a method reference, so ServerLifecycleHandler.onServerStopping receives the
        // server that is stopping.
        ServerLifecycleEvents.SERVER_STOPPING.register(ServerLifecycleHandler::onServerStopping);
    }
}
