// Stand-in for FML's ModConfig (NeoForge is not served): one registered config, that is its type,
// spec, owning mod and file name ("<modid>-<type>.toml").
package net.neoforged.fml.config;

import java.nio.file.Path;
import java.util.Locale;

public class ModConfig {
    public enum Type {
        CLIENT, COMMON, SERVER, STARTUP;

        /** The lower-case name used in file names, e.g. "server". */
        public String extension() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    private final Type type;
    private final IConfigSpec spec;
    private final String modId;
    private final String fileName;
    private Path fullPath;

    public ModConfig(Type type, IConfigSpec spec, String modId) {
        this(type, spec, modId, modId + "-" + type.extension() + ".toml");
    }

    public ModConfig(Type type, IConfigSpec spec, String modId, String fileName) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
        this.fileName = fileName;
    }

    public Type getType() {
        return type;
    }

    public IConfigSpec getSpec() {
        return spec;
    }

    public String getModId() {
        return modId;
    }

    public String getFileName() {
        return fileName;
    }

    /** The file this config was last loaded from, or null if it never was. */
    public Path getFullPath() {
        return fullPath;
    }

    void setFullPath(Path fullPath) {
        this.fullPath = fullPath;
    }
}
