package com.dorvelix.multiplayerspawners;

import com.dorvelix.multiplayerspawners.config.ModConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Constants {

    public static final String MOD_ID = "multiplayerspawners";
    public static final String MOD_NAME = "MultiplayerSpawners";

    // This logger is used to write text to the console and the log file.
    public static final Logger LOG = LoggerFactory.getLogger(MOD_NAME);

    /**
     * Nothing to set up here; LOG is created when the class loads.
     */
    public static void init() {
    }

    /**
     * Debug logging that respects the configuration setting
     * @param message The message to log
     * @param args Optional format arguments
     */
    public static void debug(String message, Object... args) {
        // isLoaded is checked first so the config value is read only after loading; until then,
        // messages are dropped.
        if (ModConfig.CLIENT_SPEC.isLoaded() && ModConfig.CLIENT.enableDebugLogging.get()) {
            // Logged at info with a prefix, so it appears without enabling the debug level; args
            // fill the {} placeholders in order.
            LOG.info("[DEBUG] " + message, args);
        }
    }

    /**
     * Torch mechanics logging that respects the configuration setting
     * @param message The message to log
     * @param args Optional format arguments
     */
    public static void logTorchMechanics(String message, Object... args) {
        // This uses the same debug switch as debug(); only the prefix differs.
        if (ModConfig.CLIENT_SPEC.isLoaded() && ModConfig.CLIENT.enableDebugLogging.get()) {
            LOG.info("[TORCH] " + message, args);
        }
    }
}
