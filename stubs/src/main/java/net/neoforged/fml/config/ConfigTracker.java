// Stand-in for FML's ConfigTracker (NeoForge is not served): keeps the registered configs and
// loads/unloads them, by type, from TOML files in a given directory through night-config.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();
    private static final Logger LOG = LoggerFactory.getLogger("ConfigTracker");

    private final EnumMap<ModConfig.Type, List<ModConfig>> configs = new EnumMap<>(ModConfig.Type.class);

    private ConfigTracker() {
        for (ModConfig.Type type : ModConfig.Type.values()) {
            configs.put(type, new ArrayList<>());
        }
    }

    /** Records a config of the given type for modId, in the file "<modid>-<type>.toml"; nothing is loaded yet. */
    public synchronized ModConfig registerConfig(ModConfig.Type type, IConfigSpec spec, String modId) {
        ModConfig config = new ModConfig(type, spec, modId);
        for (List<ModConfig> list : configs.values()) {
            for (ModConfig other : list) {
                if (other.getFileName().equals(config.getFileName()) || other.getSpec() == spec) {
                    throw new IllegalStateException("Config " + config.getFileName() + " of " + modId + " is already registered");
                }
            }
        }
        configs.get(type).add(config);
        return config;
    }

    /** Loads every config of the type from dir (created if missing). */
    public synchronized void loadConfigs(ModConfig.Type type, Path dir) {
        for (ModConfig config : configs.get(type)) {
            loadConfig(config, dir);
        }
    }

    /** Loads one config from its file in dir (created if missing); a loaded one is unloaded first. */
    public synchronized void loadConfig(ModConfig config, Path dir) {
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot create config directory " + dir, e);
        }
        Path file = dir.resolve(config.getFileName()).toAbsolutePath().normalize();
        if (config.getSpec().isLoaded()) {
            config.getSpec().unload();
        }
        CommentedFileConfig fileConfig = CommentedFileConfig.builder(file, TomlFormat.instance())
                .sync().preserveInsertionOrder().writingMode(WritingMode.REPLACE).build();
        config.getSpec().load(fileConfig);
        LOG.debug("Loaded {} config {} of {}", config.getType().extension(), file, config.getModId());
    }

    /** Unloads every loaded config of the type. */
    public synchronized void unloadConfigs(ModConfig.Type type) {
        for (ModConfig config : configs.get(type)) {
            if (config.getSpec().isLoaded()) {
                config.getSpec().unload();
                LOG.debug("Unloaded {} config {} of {}", config.getType().extension(), config.getFileName(), config.getModId());
            }
        }
    }
}
