// Stand-in for FML's ModContainer: one loaded mod with its id, its own mod event bus and its configs.
package net.neoforged.fml;

import java.nio.file.Path;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;

public class ModContainer {
    private final String modId;
    private final IEventBus eventBus = BusBuilder.builder().build();
    private final Path configDir;

    /** Host-facing: a mod whose client and common configs live in configDir. */
    public ModContainer(String modId, Path configDir) {
        this.modId = modId;
        this.configDir = configDir;
    }

    public String getModId() {
        return modId;
    }

    public IEventBus getEventBus() {
        return eventBus;
    }

    /** Registers a config of this mod; all but server configs load now, server configs when a server starts. */
    public void registerConfig(ModConfig.Type type, IConfigSpec spec) {
        ModConfig config = ConfigTracker.INSTANCE.registerConfig(type, spec, modId);
        if (type != ModConfig.Type.SERVER) {
            ConfigTracker.INSTANCE.loadConfig(config, configDir);
        }
    }
}
