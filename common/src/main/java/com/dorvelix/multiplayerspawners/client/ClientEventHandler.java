package com.dorvelix.multiplayerspawners.client;

import com.dorvelix.multiplayerspawners.Constants;
import com.dorvelix.multiplayerspawners.config.ModConfig;

import net.minecraft.class_2818;
import net.minecraft.class_310;

public class ClientEventHandler {
    /**
     * Null means no dimension has been seen yet, so the first tick records one without reporting a
     * change.
     */
    private static String lastDimension = null;
    private static int tickCounter = 0;

    /**
     * This retries tracked spawners in the chunk whose blocks could not be set while it was
     * unloaded.
     */
    public static void onChunkLoad(class_2818 chunk) {
        Constants.debug("CLIENT: Chunk loaded at {}, {} - checking for pending spawner updates",
            chunk.method_12004().field_9181, chunk.method_12004().field_9180);
        ClientSpawnerData.onChunkLoaded(chunk.method_12004().field_9181, chunk.method_12004().field_9180);
    }

    public static void onChunkUnload(class_2818 chunk) {
        Constants.LOG.trace("CLIENT: Chunk unloaded at {}, {}", chunk.method_12004().field_9181, chunk.method_12004().field_9180);
    }

    public static void onClientTick() {
        class_310 minecraft = class_310.method_1551();

        // Only run if we have a client config loaded and player is in game
        if (minecraft.field_1724 == null || minecraft.field_1687 == null || !ModConfig.isClientConfigLoaded) {
            return;
        }

        // Check for dimension changes
        String currentDimension = minecraft.field_1687.method_27983().method_29177().toString();
        // A null value is filled in silently after connect, disconnect or level change, so no
        // spurious dimension change fires.
        if (lastDimension == null) {
            lastDimension = currentDimension;
        } else if (!lastDimension.equals(currentDimension)) {
            Constants.debug("CLIENT: Detected dimension change from {} to {}", lastDimension, currentDimension);
            ClientSpawnerData.onDimensionChange(currentDimension);
            lastDimension = currentDimension;
        }

        // Increment tick counter and use it throughout this method
        tickCounter++;

        // Monitor all tracked spawners for state changes and force blocks to match our data
        ClientSpawnerData.monitorAndCorrectSpawnerStates();

        // Periodic refresh much less frequently (every 30 seconds) as a fallback
        if (tickCounter >= 600) { // 600 ticks = 30 seconds
            // ClientSpawnerData adds its own 5-second gate. At 600 ticks (30 s at 20 ticks/s) that
            // gate always passes.
            ClientSpawnerData.periodicRefresh();
            tickCounter = 0;
        }
    }

    public static void onClientConnect() {
        Constants.debug("CLIENT: Connected - resetting state tracking");
        // Both connect and disconnect wipe state, so data from one server never leaks into the
        // next.
        lastDimension = null;
        tickCounter = 0;
        ClientSpawnerData.clearAll();
    }

    public static void onClientDisconnect() {
        Constants.debug("CLIENT: Disconnected - clearing all data");
        lastDimension = null;
        tickCounter = 0;
        ClientSpawnerData.clearAll();
    }

    public static void onPlayerRespawn() {
        Constants.debug("CLIENT: Player respawned - scheduling targeted refresh");
        // Run the refresh on the client thread
        class_310 minecraft = class_310.method_1551();
        if (minecraft != null) {
            // The wait runs on its own thread; only the refresh is queued on the client thread, where
            // the world is read and written.
            new Thread(() -> {
                try {
                    Thread.sleep(1000); // Wait 1 second
                    minecraft.execute(ClientSpawnerData::refreshPendingSpawnerStates);
                } catch (InterruptedException e) {
                    Constants.LOG.warn("CLIENT: Respawn refresh interrupted", e);
                }
            }).start();
        }
    }

    public static void onLevelChange() {
        Constants.debug("CLIENT: Level changed - clearing and preparing for new world");
        // tickCounter is not reset here, so the periodic refresh keeps its current schedule.
        lastDimension = null;
        ClientSpawnerData.clearAll();
    }
}
