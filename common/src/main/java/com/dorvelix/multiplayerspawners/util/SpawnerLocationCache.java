package com.dorvelix.multiplayerspawners.util;

import com.dorvelix.multiplayerspawners.Constants;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2636;
import net.minecraft.class_3193;
import net.minecraft.class_3218;
import net.minecraft.class_3898;
import net.minecraft.class_5321;

/**
 * A thread-safe cache of spawner locations for each dimension.
 */
public class SpawnerLocationCache {

    /**
     * One set of positions per dimension. CopyOnWriteArraySet lets readers iterate while entries
     * change, but every add or remove copies the whole set. Duplicate positions are stored once.
     */
    private static final Map<class_5321<class_1937>, Set<class_2338>> spawnerPositions = new ConcurrentHashMap<>();
    /**
     * Found on the first scan and reused for every later one.
     */
    private static Method getChunksMethod = null;

    /**
     * Adds a spawner's location to the cache.
     * @param dimension The dimension key.
     * @param pos The position of the spawner.
     */
    public static void addSpawner(class_5321<class_1937> dimension, class_2338 pos) {
        // Creates the dimension's set on first use. Adding a position already present changes
        // nothing.
        spawnerPositions.computeIfAbsent(dimension, k -> new CopyOnWriteArraySet<>()).add(pos);
        Constants.debug("Added spawner to cache at {}", pos);
    }

    /**
     * Removes a spawner's location from the cache.
     * @param dimension The dimension key.
     * @param pos The position of the spawner.
     */
    public static void removeSpawner(class_5321<class_1937> dimension, class_2338 pos) {
        Set<class_2338> positions = spawnerPositions.get(dimension);
        // An unknown dimension is a no-op. A set left empty is kept, not removed.
        if (positions != null) {
            positions.remove(pos);
            Constants.debug("Removed spawner from cache at {}", pos);
        }
    }

    /**
     * Clears the cache for all dimensions.
     */
    public static void clear() {
        spawnerPositions.clear();
        Constants.debug("Cleared spawner location cache.");
    }

    /**
     * Scans a dimension for existing spawners and populates the cache.
     * The loaded chunks are found through reflection.
     * @param level The server level to scan.
     */
    public static void scanAndPopulate(class_3218 level) {
        class_5321<class_1937> dimension = level.method_27983();
        // The existing set is cleared in place, not replaced. Readers see it empty, then partly
        // filled, until the scan ends. After a failed scan it may stay empty or partial.
        Set<class_2338> positions = spawnerPositions.computeIfAbsent(dimension, k -> new CopyOnWriteArraySet<>());
        positions.clear();

        try {
            // Get the ChunkMap instance from the ServerLevel.
            class_3898 chunkMap = level.method_14178().field_17254;

            // Use reflection to find the no-argument method that returns an `Iterable` (getChunks()).
            if (getChunksMethod == null) {
                for (Method method : class_3898.class.getDeclaredMethods()) {
                    // Takes the first declared no-argument method whose return type is exactly
                    // Iterable. getDeclaredMethods has no set order, so if several match, the
                    // choice is not fixed.
                    if (method.getParameterCount() == 0 && method.getReturnType() == Iterable.class) {
                        Constants.debug("Found ChunkMap#getChunks method by signature: {}", method.getName());
                        getChunksMethod = method;
                        // Allows invoking the method even if it is not public.
                        getChunksMethod.setAccessible(true);
                        break;
                    }
                }
                if (getChunksMethod == null) {
                    // Caught below, logged, and rethrown as a RuntimeException.
                    throw new NoSuchMethodException("Could not find ChunkMap.getChunks() method via reflection. This is likely due to a Minecraft update breaking compatibility.");
                }
            }

            // Invoke the method to get an iterable of chunks.
            @SuppressWarnings("unchecked")
            Iterable<class_3193> chunkHolders = (Iterable<class_3193>) getChunksMethod.invoke(chunkMap);

            // Iterate over every loaded chunk and check all block entities for spawners.
            for (class_3193 chunkHolder : chunkHolders) {
                var chunk = chunkHolder.method_16144();
                // Holders that give no chunk are skipped.
                if (chunk != null) {
                    chunk.method_12214().forEach((pos, be) -> {
                        // Only block entities of type class_2636 are recorded, keyed by their
                        // position in the chunk's map.
                        if (be instanceof class_2636) {
                            positions.add(pos);
                        }
                    });
                }
            }
        } catch (Exception e) {
            Constants.LOG.error("Failed to scan for spawners using reflection. This may happen on a Minecraft update.", e);
            // Every failure, including a missing method or a failed invoke, reaches the caller
            // after logging.
            throw new RuntimeException("Failed to access ChunkMap#getChunks via reflection", e);
        }

        Constants.debug("Populated spawner cache for dimension {}: found {} spawners", dimension.method_29177(), positions.size());
    }
}
