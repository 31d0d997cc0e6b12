/*
 * Fabric side of the platform helper: loader queries go straight to FabricLoader, and blocks and
 * items go into the game registries at once under the "multiplayerspawners" namespace. Config
 * setup is passed to FabricConfigRegistry, and register does nothing.
 */
package com.dorvelix.multiplayerspawners.platform;

import com.dorvelix.multiplayerspawners.config.FabricConfigRegistry;
import com.dorvelix.multiplayerspawners.network.FabricNetworkHandler;
import com.dorvelix.multiplayerspawners.network.NetworkHandler;
import com.dorvelix.multiplayerspawners.platform.services.IPlatformHelper;

import java.util.function.Supplier;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class FabricPlatformHelper implements IPlatformHelper {

    @Override
    public String getPlatformName() {
        return "Fabric";
    }

    @Override
    public String getEnvironmentName() {
        // Returns the name of the loader's environment type constant as text.
        return FabricLoader.getInstance().getEnvironmentType().name();
    }

    @Override
    public boolean isModLoaded(String modId) {
        return FabricLoader.getInstance().isModLoaded(modId);
    }

    @Override
    public boolean isDevelopmentEnvironment() {
        return FabricLoader.getInstance().isDevelopmentEnvironment();
    }

    @Override
    public <T> T get(Class<T> clazz) {
        // No service lookup on Fabric; always returns null.
        return null;
    }

    @Override
    public <T extends class_2248> Supplier<T> registerBlock(String name, Supplier<T> block) {
        // block.get() runs here, so the block is built and registered when registerBlock is
        // called, not when the returned supplier is read; the supplier hands back that same
        // object.
        T registeredBlock = class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("multiplayerspawners", name), block.get());
        return () -> registeredBlock;
    }

    @Override
    public <T extends class_1792> Supplier<T> registerItem(String name, Supplier<T> item) {
        // item.get() runs now, so any block supplier the item factory reads must already have been
        // registered by an earlier call.
        T registeredItem = class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("multiplayerspawners", name), item.get());
        return () -> registeredItem;
    }

    @Override
    public void initializeConfig() {
        FabricConfigRegistry.register();
    }

    @Override
    public void register() {
        // Nothing extra to register on Fabric.
    }

    @Override
    public NetworkHandler createNetworkHandler() {
        // Builds a new FabricNetworkHandler on each call rather than reusing one.
        return new FabricNetworkHandler();
    }
}
