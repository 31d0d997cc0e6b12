package com.dorvelix.multiplayerspawners.client;

import com.dorvelix.multiplayerspawners.Constants;
import com.dorvelix.multiplayerspawners.block.SpawnerStateProperties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2496;
import net.minecraft.class_2680;
import net.minecraft.class_310;

/**
 * Client-side data management for spawner states.
 */
public class ClientSpawnerData {

    // Map of SpawnerData positions to their disabled state for current player
    private static final Map<class_2338, Boolean> playerDisabledSpawners = new HashMap<>();

    // Set of spawner positions that couldn't be updated because chunks weren't loaded
    private static final Set<class_2338> spawnersNeedingUpdate = new HashSet<>();

    // Set of spawner positions that are treated as VANILLA even if they have SpawnerData
    private static final Set<class_2338> vanillaTreatedSpawners = new HashSet<>();

    // Cached current player name for efficiency
    private static String cachedPlayerName = null;

    // Track the dimension we've been tracking to detect dimension changes
    private static String currentDimension = null;

    // Track last periodic refresh time to avoid redundant refreshes
    private static long lastPeriodicRefresh = 0;

    /**
     * Update spawner state from synced data and apply it to the world block
     * @param pos Position of the spawner
     * @param disabledPlayers Set of player names who have this spawner disabled (already calculated)
     * @param treatedAsVanilla Whether this spawner should be treated as VANILLA
     */
    public static void updateSpawnerState(class_2338 pos, Set<String> disabledPlayers, boolean treatedAsVanilla) {
        // If there is no local player, the update is dropped entirely. Nothing is stored or queued
        // for retry.
        String currentPlayerName = getCurrentPlayerName();
        if (currentPlayerName == null) {
            return;
        }

        boolean isDisabledForPlayer = disabledPlayers.contains(currentPlayerName);

        // put returns null the first time a position is seen.
        Boolean previousState = playerDisabledSpawners.put(pos, isDisabledForPlayer);
        boolean wasVanillaTreated = vanillaTreatedSpawners.contains(pos);

        // The vanilla set is updated before the block write, because updateBlockStateInWorld reads
        // it.
        if (treatedAsVanilla) {
            vanillaTreatedSpawners.add(pos);
        } else {
            vanillaTreatedSpawners.remove(pos);
        }

        Constants.debug("CLIENT: Spawner at {} updated - disabled: {}, treatedAsVanilla: {} (was: disabled={}, vanilla={})",
            pos, isDisabledForPlayer, treatedAsVanilla, previousState, wasVanillaTreated);

        // Always force the block to match the synced state. On failure, the position is queued and
        // retried on chunk load, dimension change, respawn or periodic refresh.
        boolean success = updateBlockStateInWorld(pos, isDisabledForPlayer, true);
        if (!success) {
            spawnersNeedingUpdate.add(pos);
        } else {
            spawnersNeedingUpdate.remove(pos);
        }
    }

    /**
     * Update the world block state to match the spawner's disabled status.
     * This centralizes all block state updating logic.
     */
    private static boolean updateBlockStateInWorld(class_2338 pos, boolean isDisabledForPlayer, boolean forceUpdate) {
        // Returns true only if the block was written or already matched. It returns false when
        // there is no level, the chunk is not loaded, the property is missing, or the write threw.
        class_310 minecraft = class_310.method_1551();

        if (minecraft.field_1687 != null && minecraft.field_1687.method_8477(pos)) {
            class_2680 currentState = minecraft.field_1687.method_8320(pos);

            // Check current block state
            boolean isSpawner = currentState.method_26204() instanceof class_2496;

            if (!isSpawner) {
                return false;
            }

            // States without the property cannot hold the flag, so they report failure and stay
            // queued.
            if (!currentState.method_28498(SpawnerStateProperties.MULTIPLAYER_ACTIVATED)) {
                return false;
            }

            boolean currentActivated = currentState.method_11654(SpawnerStateProperties.MULTIPLAYER_ACTIVATED);
            boolean isVanillaTreated = vanillaTreatedSpawners.contains(pos);

            // Vanilla spawners are always inactive on client
            // Multiplayer spawners are active unless disabled for the player
            boolean newActivated;
            // Vanilla treatment overrides the per-player flag.
            if (isVanillaTreated) {
                newActivated = false;
            } else {
                newActivated = !isDisabledForPlayer;
            }

            // Only update the block state if it's actually different OR if forcing update
            if (currentActivated != newActivated || forceUpdate) {
                try {
                    class_2680 newState = currentState.method_11657(SpawnerStateProperties.MULTIPLAYER_ACTIVATED, newActivated);
                    minecraft.field_1687.method_8652(pos, newState, class_2248.field_31036);

                    // Mark the block for re-rendering
                    markBlockForRerender(pos, currentState, newState);

                    return true;
                } catch (Exception e) {
                    // Failed to update block state
                }
            } else {
                // Block already in correct state, no update needed
                return true;
            }
        }

        return false;
    }

    /**
     * Extracted block re-rendering logic for reusability
     */
    private static void markBlockForRerender(class_2338 pos, class_2680 oldState, class_2680 newState) {
        class_310 minecraft = class_310.method_1551();

        // Both the level and field_1769 are needed. If either is missing, re-rendering is skipped
        // and the write still stands.
        if (minecraft.field_1687 == null || minecraft.field_1769 == null) {
            return;
        }

        try {
            minecraft.field_1687.method_8413(pos, oldState, newState, class_2248.field_31036);
            minecraft.field_1687.method_16109(pos, oldState, newState);

            // Mark the specific block for re-rendering
            minecraft.field_1769.method_18146(pos.method_10263(), pos.method_10264(), pos.method_10260(),
                pos.method_10263(), pos.method_10264(), pos.method_10260());
        } catch (Exception e) {
            // Block re-render failed, but that's not critical for functionality
        }
    }

    /**
     * Check if a spawner at the given position is disabled for the current player
     */
    public static boolean isSpawnerDisabledForCurrentPlayer(class_2338 pos) {
        // Positions never synced read as not disabled.
        return playerDisabledSpawners.getOrDefault(pos, false);
    }

    /**
     * Check if a spawner should be treated as VANILLA (visually inactive on client)
     */
    public static boolean isSpawnerTreatedAsVanilla(class_2338 pos) {
        // This is true exactly when pos is in the vanilla-treated set.
        return vanillaTreatedSpawners.contains(pos);
    }

    /**
     * Clear all data for disconnection/level changes
     */
    public static void clearAll() {
        playerDisabledSpawners.clear();
        spawnersNeedingUpdate.clear();
        vanillaTreatedSpawners.clear();
        // This forces the player name to be read again on the next update.
        cachedPlayerName = null;
        currentDimension = null;
        // Zero lets the next periodic refresh run at once.
        lastPeriodicRefresh = 0;
        Constants.debug("CLIENT: Cleared all client-side spawner data");
    }

    /**
     * Handle dimension changes by forcing all spawners to be refreshed
     */
    public static void onDimensionChange(String newDimension) {
        currentDimension = newDimension;
        // Only positions with a disabled entry are queued; positions only in the vanilla set are
        // not.
        spawnersNeedingUpdate.addAll(playerDisabledSpawners.keySet());
        scheduleTargetedRefresh();
    }

    /**
     * Handle chunk loading by refreshing spawner data in the loaded chunk
     */
    public static void onChunkLoaded(int chunkX, int chunkZ) {
        refreshSpawnersInChunk(chunkX, chunkZ);
    }

    /**
     * Refresh all tracked spawners in a newly loaded chunk
     */
    private static void refreshSpawnersInChunk(int chunkX, int chunkZ) {
        // Create a copy of the keys to avoid ConcurrentModificationException
        Set<class_2338> allTrackedSpawners = new HashSet<>(playerDisabledSpawners.keySet());
        // Vanilla-only positions have no disabled entry and are written as not disabled. Vanilla
        // treatment still forces them inactive.
        allTrackedSpawners.addAll(vanillaTreatedSpawners); // Include spawners treated as vanilla

        // Find spawners in this chunk and update their block state
        for (class_2338 pos : allTrackedSpawners) {
            // The arithmetic shift floors to the chunk coordinate: x=17 gives 1, x=-1 gives -1.
            if ((pos.method_10263() >> 4) == chunkX && (pos.method_10260() >> 4) == chunkZ) {
                Boolean isDisabled = playerDisabledSpawners.get(pos);
                boolean effectivelyDisabled = isDisabled != null && isDisabled;

                boolean success = updateBlockStateInWorld(pos, effectivelyDisabled, true);
                if (success) {
                    spawnersNeedingUpdate.remove(pos);
                } else {
                    spawnersNeedingUpdate.add(pos);
                }
            }
        }
    }

    /**
     * Remove spawner data for a specific position
     */
    public static void removeSpawner(class_2338 pos) {
        playerDisabledSpawners.remove(pos);
        spawnersNeedingUpdate.remove(pos);
        vanillaTreatedSpawners.remove(pos);
    }

    /**
     * Get current player name (cached for efficiency)
     */
    private static String getCurrentPlayerName() {
        if (cachedPlayerName == null && class_310.method_1551().field_1724 != null) {
            // The name is cached until clearAll, so it is read once per session.
            cachedPlayerName = class_310.method_1551().field_1724.method_5477().getString();
        }
        return cachedPlayerName;
    }

    /**
     * Refresh spawners that couldn't be updated due to unloaded chunks
     */
    public static void refreshPendingSpawnerStates() {
        // If nothing is pending, the copy and the loop are skipped.
        if (spawnersNeedingUpdate.isEmpty()) {
            return;
        }

        // Create a copy to avoid ConcurrentModificationException
        Set<class_2338> spawnersToUpdate = new HashSet<>(spawnersNeedingUpdate);

        for (class_2338 pos : spawnersToUpdate) {
            Boolean isDisabled = playerDisabledSpawners.get(pos);
            // Positions without a disabled entry are skipped and remain queued until clearAll or
            // removeSpawner.
            if (isDisabled != null) {
                boolean success = updateBlockStateInWorld(pos, isDisabled, true);
                if (success) {
                    spawnersNeedingUpdate.remove(pos);
                }
            }
        }
    }

    /**
     * Schedule a targeted refresh for dimension changes and other events
     */
    private static void scheduleTargetedRefresh() {
        class_310 minecraft = class_310.method_1551();
        if (minecraft != null) {
            // The refresh is deferred to the client thread's task queue instead of running inline.
            minecraft.execute(() -> {
                refreshPendingSpawnerStates();
            });
        }
    }

    /**
     * More aggressive periodic refresh - only when needed
     */
    public static void periodicRefresh() {
        long currentTime = System.currentTimeMillis();

        // Only run if enough time has passed since last refresh (minimum 5 seconds)
        if (currentTime - lastPeriodicRefresh < 5000) {
            return;
        }

        lastPeriodicRefresh = currentTime;

        // Only refresh if we have pending spawners
        if (!spawnersNeedingUpdate.isEmpty() && getCurrentPlayerName() != null) {
            refreshPendingSpawnerStates();
        }
    }

    /**
     * Monitor all tracked spawners for state changes and correct them
     */
    public static void monitorAndCorrectSpawnerStates() {
        class_310 minecraft = class_310.method_1551();
        if (minecraft.field_1687 == null || minecraft.field_1724 == null) {
            return;
        }

        // Check only spawners within a reasonable distance of the player to avoid performance issues
        int radius = 32; // 32 block radius
        // Only keys of playerDisabledSpawners are checked; vanilla-only positions are never
        // corrected here.
        class_2338 playerPos = minecraft.field_1724.method_24515();
        List<class_2338> spawnersToCorrect = new ArrayList<>();

        for (Map.Entry<class_2338, Boolean> entry : playerDisabledSpawners.entrySet()) {
            class_2338 spawnerPos = entry.getKey();

            // Skip if too far away
            if (spawnerPos.method_10262(playerPos) > radius * radius) {
                continue;
            }

            // Skip if chunk not loaded
            if (!minecraft.field_1687.method_8477(spawnerPos)) {
                continue;
            }

            class_2680 currentState = minecraft.field_1687.method_8320(spawnerPos);
            if (!(currentState.method_26204() instanceof class_2496)) {
                continue;
            }

            if (!currentState.method_28498(SpawnerStateProperties.MULTIPLAYER_ACTIVATED)) {
                continue;
            }

            boolean isDisabled = entry.getValue();
            boolean isVanillaTreated = vanillaTreatedSpawners.contains(spawnerPos);
            boolean currentActivated = currentState.method_11654(SpawnerStateProperties.MULTIPLAYER_ACTIVATED);

            // Vanilla spawners should always be inactive on client
            // Multiplayer spawners should be active unless disabled
            boolean expectedActivated;
            if (isVanillaTreated) {
                expectedActivated = false;
            } else {
                expectedActivated = !isDisabled;
            }

            // If the state is wrong, correct it
            if (currentActivated != expectedActivated) {
                // Writes are deferred until the iteration over the map has finished.
                spawnersToCorrect.add(spawnerPos);
            }
        }

        // Fix any spawners that are in the wrong state
        for (class_2338 pos : spawnersToCorrect) {
            Boolean isDisabled = playerDisabledSpawners.get(pos);
            if (isDisabled != null) { // Should always be true, but defensive programming
                // The result is ignored, so a failed correction is not queued; the next tick tries
                // again.
                updateBlockStateInWorld(pos, isDisabled, true);
            }
        }

    }
}
