/*
 * Registers the server and client specs from ModConfig under the multiplayerspawners mod id
 * through Forge Config API Port, then sets the client-loaded flag. Reading the specs here triggers
 * ModConfig's static initialisation, so both specs are built before registration.
 */
package com.dorvelix.multiplayerspawners.config;

import com.dorvelix.multiplayerspawners.Constants;

import fuzs.forgeconfigapiport.fabric.api.neoforge.v4.NeoForgeConfigRegistry;

public class FabricConfigRegistry {

    public static void register() {
        NeoForgeConfigRegistry.INSTANCE.register("multiplayerspawners", net.neoforged.fml.config.ModConfig.Type.SERVER, ModConfig.SERVER_SPEC);

        NeoForgeConfigRegistry.INSTANCE.register("multiplayerspawners", net.neoforged.fml.config.ModConfig.Type.CLIENT, ModConfig.CLIENT_SPEC);

        ModConfig.isClientConfigLoaded = true;

        Constants.debug("Registered Fabric config for MultiplayerSpawners");
    }

}
