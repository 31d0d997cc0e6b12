package com.dorvelix.multiplayerspawners.platform;

import com.dorvelix.multiplayerspawners.Constants;
import com.dorvelix.multiplayerspawners.config.ModConfig;
import com.dorvelix.multiplayerspawners.network.NeoForgeNetworkHandler;
import com.dorvelix.multiplayerspawners.network.NetworkHandler;
import com.dorvelix.multiplayerspawners.platform.services.IPlatformHelper;

import java.util.function.Supplier;

import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_7923;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * NeoForge version of IPlatformHelper. Blocks and items go into deferred registers and are
 * registered when the registry event fires on the mod bus that register(IEventBus) attaches them to.
 */
public class NeoForgePlatformHelper implements IPlatformHelper {

    private static final DeferredRegister<class_2248> BLOCKS = DeferredRegister.create(class_7923.field_41175, "multiplayerspawners");
    private static final DeferredRegister<class_1792> ITEMS = DeferredRegister.create(class_7923.field_41178, "multiplayerspawners");

    @Override
    public String getPlatformName() {
        return "NeoForge";
    }

    @Override
    public String getEnvironmentName() {
        // This is the name of the physical side, such as "CLIENT" or "DEDICATED_SERVER".
        return FMLEnvironment.dist.name();
    }

    @Override
    public boolean isModLoaded(String modId) {
        return ModList.get().isLoaded(modId);
    }

    @Override
    public boolean isDevelopmentEnvironment() {
        return !FMLEnvironment.production;
    }

    @Override
    public <T> T get(Class<T> clazz) {
        // No service lookup on NeoForge; always returns null.
        return null;
    }

    @Override
    public <T extends class_2248> Supplier<T> registerBlock(String name, Supplier<T> block) {
        // The supplier runs later, when the block registry event fires. Until then the returned
        // holder has no value to give.
        return BLOCKS.register(name, block);
    }

    @Override
    public <T extends class_1792> Supplier<T> registerItem(String name, Supplier<T> item) {
        // Items are registered after blocks, so the item's supplier may read the blocks.
        return ITEMS.register(name, item);
    }

    @Override
    public void initializeConfig() {
        // Both specs are registered with the mod's container under the "multiplayerspawners" id;
        // the flag below is set as soon as registration returns, as on Fabric.
        ModContainer container = ModList.get().getModContainerById("multiplayerspawners").orElseThrow();
        container.registerConfig(net.neoforged.fml.config.ModConfig.Type.SERVER, ModConfig.SERVER_SPEC);

        container.registerConfig(net.neoforged.fml.config.ModConfig.Type.CLIENT, ModConfig.CLIENT_SPEC);

        ModConfig.isClientConfigLoaded = true;

        Constants.debug("Registered NeoForge config for MultiplayerSpawners");
    }

    @Override
    public void register() {
        // Nothing here; register(IEventBus) attaches the deferred registers once the mod bus is known.
    }

    /**
     * Attaches the deferred registers to the mod event bus. MultiplayerSpawnersNeoForge calls this
     * after CommonClass.init has named every block and item.
     */
    public void register(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
    }

    @Override
    public NetworkHandler createNetworkHandler() {
        return new NeoForgeNetworkHandler();
    }
}
