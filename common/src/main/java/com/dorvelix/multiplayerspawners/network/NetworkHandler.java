package com.dorvelix.multiplayerspawners.network;

import com.dorvelix.multiplayerspawners.platform.Services;

import java.util.List;
import java.util.Set;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2818;
import net.minecraft.class_3222;

/**
 * Abstract base class for platform-specific network handling.
 * Each platform provides its own implementation.
 */
public abstract class NetworkHandler {

    /**
     * Created on first getInstance call and reused afterwards.
     */
    private static NetworkHandler INSTANCE;

    /**
     * Get the platform-specific NetworkHandler instance.
     * Lazily created by the current platform service.
     */
    public static NetworkHandler getInstance() {
        // Every call after the first returns the handler that Services.PLATFORM created first, so
        // the platform service is asked only once.
        if (INSTANCE == null) {
            INSTANCE = Services.PLATFORM.createNetworkHandler();
        }
        return INSTANCE;
    }

    /**
     * Initialize platform-specific network handlers.
     */
    public abstract void init();

    /**
     * Send spawner state update to a specific player.
     *
     * @param player The player to send to
     * @param pos The spawner position
     * @param disabledPlayers Set of players the spawner is disabled for
     * @param isFullSync Whether this is part of a full sync
     * @param treatedAsVanilla Whether this spawner should be treated as vanilla
     */
    public abstract void sendSpawnerStateToPlayer(class_3222 player, class_2338 pos,
                                                  Set<String> disabledPlayers, boolean isFullSync, boolean treatedAsVanilla);

    /**
     * Send spawner state update to all players tracking the given position.
     *
     * @param level The level
     * @param pos The spawner position
     * @param disabledPlayers Set of players the spawner is disabled for
     * @param treatedAsVanilla Whether this spawner should be treated as vanilla
     */
    public abstract void sendSpawnerStateToTracking(class_1937 level, class_2338 pos,
                                                    Set<String> disabledPlayers, boolean treatedAsVanilla);

    /**
     * Send all spawner states to a player within their view distance.
     *
     * @param player The player to send data to
     */
    public abstract void sendAllSpawnerStatesToPlayer(class_3222 player);

    /**
     * Send batched spawner states to a player.
     */
    protected abstract void sendBatchedStatesToPlayer(class_3222 player,
                                                      List<SpawnerStatePacket.SpawnerUpdate> updates, boolean isFullSync);

    /**
     * Send spawner state updates for a chunk to a specific player.
     *
     * @param player The player to send to
     * @param chunk The chunk being loaded
     */
    public abstract void sendChunkSpawnerStatesToPlayer(class_3222 player, class_2818 chunk);
}
