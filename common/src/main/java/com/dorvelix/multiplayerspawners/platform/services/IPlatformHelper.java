package com.dorvelix.multiplayerspawners.platform.services;

import com.dorvelix.multiplayerspawners.network.NetworkHandler;

import java.util.function.Supplier;

import net.minecraft.class_1792;
import net.minecraft.class_2248;

/**
 * A helper interface for loader-specific features.
 */
public interface IPlatformHelper {
    /**
     * Each loader provides one implementation, reached through Services.PLATFORM. get(Class) may
     * return null, and the Fabric one always does, so callers must check.
     */
    String getPlatformName();
    String getEnvironmentName();
    /**
     * modId is the loader's mod identifier. The result is false when that mod is absent.
     */
    boolean isModLoaded(String modId);
    boolean isDevelopmentEnvironment();
    <T> T get(Class<T> clazz);

    /**
     * Registers a block on the current platform.
     * @param name The registry name of the block.
     * @param block A supplier to create the block instance.
     * @return A supplier which will return the registered block.
     */
    <T extends class_2248> Supplier<T> registerBlock(String name, Supplier<T> block);

    /**
     * Registers an item on the current platform.
     * @param name The registry name of the item.
     * @param item A supplier to create the item instance.
     * @return A supplier which will return the registered item.
     */
    <T extends class_1792> Supplier<T> registerItem(String name, Supplier<T> item);

    /**
     * Initializes the loader's configuration system.
     */
    void initializeConfig();

    /**
     * A generic registration method for platforms that may require registration calls.
     */
    void register();

    /**
     * Creates the appropriate platform-specific network handler.
     */
    NetworkHandler createNetworkHandler();
}
