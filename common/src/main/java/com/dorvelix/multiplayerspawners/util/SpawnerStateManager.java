/*
 * Keeps, for each spawner, a set of player names for whom it is turned off, held on the spawner's
 * data through SpawnerDataAccessor. Each public method returns early on the client side
 * (method_8608), then resolves the accessor for the position. Where no class_2636 block entity
 * sits, queries answer false and updates do nothing. Disabling and enabling edit the returned set
 * in place, and call method_5431 only when the set changed.
 */
package com.dorvelix.multiplayerspawners.util;

import java.util.Set;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2636;

public class SpawnerStateManager {

    /**
     * Casts the object from method_11390 to SpawnerDataAccessor, and returns null for any other
     * block entity or an empty position, which callers treat as no spawner.
     */
    private static SpawnerDataAccessor getAccessor(class_1937 level, class_2338 pos) {
        class_2586 be = level.method_8321(pos);
        if (be instanceof class_2636 spawnerBlockEntity) {
            return (SpawnerDataAccessor) spawnerBlockEntity.method_11390();
        }
        return null;
    }

    public static void disableSpawnerForPlayer(class_1937 level, class_2338 pos, String playerName) {
        if (level.method_8608()) return; // Do nothing on the client
        SpawnerDataAccessor accessor = getAccessor(level, pos);
        if (accessor != null) {
            Set<String> disabledPlayers = accessor.multiplayerspawners$getDisabledPlayers();
            // add returns false for a name already present, so disabling the same player twice
            // keeps one entry and calls method_5431 once.
            if (disabledPlayers.add(playerName)) {
                level.method_8321(pos).method_5431();
            }
        }
    }

    public static boolean isSpawnerDisabledForPlayer(class_1937 level, class_2338 pos, String playerName) {
        if (level.method_8608()) return false; // Always return false on the client
        SpawnerDataAccessor accessor = getAccessor(level, pos);
        if (accessor != null) {
            return accessor.multiplayerspawners$getDisabledPlayers().contains(playerName);
        }
        return false;
    }

    public static boolean isSpawnerDisabledByAnyone(class_1937 level, class_2338 pos) {
        if (level.method_8608()) return false; // Always return false on the client
        SpawnerDataAccessor accessor = getAccessor(level, pos);
        if (accessor != null) {
            return !accessor.multiplayerspawners$getDisabledPlayers().isEmpty();
        }
        return false;
    }

    public static void enableSpawnerForPlayer(class_1937 level, class_2338 pos, String playerName) {
        if (level.method_8608()) return; // Do nothing on the client
        SpawnerDataAccessor accessor = getAccessor(level, pos);
        if (accessor != null) {
            Set<String> disabledPlayers = accessor.multiplayerspawners$getDisabledPlayers();
            // Removing a name that was never added returns false and skips method_5431.
            if (disabledPlayers.remove(playerName)) {
                level.method_8321(pos).method_5431();
            }
        }
    }
}
