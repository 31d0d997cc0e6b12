/*
 * Runs the shared startup for the mod, called from the Fabric entry point before the server events
 * are registered: it registers blocks and items, logs platform details through Constants.debug,
 * starts the network handler and then loads the platform config.
 */
package com.dorvelix.multiplayerspawners;

import com.dorvelix.multiplayerspawners.network.NetworkHandler;
import com.dorvelix.multiplayerspawners.platform.Services;
import com.dorvelix.multiplayerspawners.registration.ModBlocksItems;

import net.minecraft.class_1802;
import net.minecraft.class_7923;

public class CommonClass {

    public static void init() {
        ModBlocksItems.init();
        Constants.debug("Hello from Common init on {}! we are currently in a {} environment!", Services.PLATFORM.getPlatformName(), Services.PLATFORM.getEnvironmentName());

        Constants.debug("The ID for diamonds is {}", class_7923.field_41178.method_10221(class_1802.field_8477));

        // Initialize network system
        NetworkHandler.getInstance().init();

        Services.PLATFORM.initializeConfig();

        // The message is logged only when a mod with the id examplemod is loaded and the debug
        // check in Constants.debug passes.
        if (Services.PLATFORM.isModLoaded("examplemod")) {
            Constants.debug("Hello to examplemod");
        }
    }
}
