package com.dorvelix.multiplayerspawners.util;

import java.util.Set;

/**
 * Per-spawner state read by casting the result of the spawner block entity's method_11390. Players
 * are identified by name strings. The getter's set is changed in place by SpawnerStateManager.
 */
public interface SpawnerDataAccessor {
    /**
     * Gets the set of player names for whom the spawner is disabled.
     * @return A set of player names.
     */
    Set<String> multiplayerspawners$getDisabledPlayers();

    /**
     * Sets the set of player names for whom the spawner is disabled.
     * @param players A set of player names.
     */
    void multiplayerspawners$setDisabledPlayers(Set<String> players);

    /**
     * Returns true if the spawner was manually placed by a player.
     * @return True if player-placed, false otherwise.
     */
    boolean multiplayerspawners$isPlayerPlaced();

    /**
     * Sets the flag indicating if the spawner was manually placed by a player.
     * @param isPlayerPlaced The new value of the flag.
     */
    void multiplayerspawners$setPlayerPlaced(boolean isPlayerPlaced);
}
