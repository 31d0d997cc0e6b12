// Stand-in for FML's ModConfig (NeoForge is not served): one registered config, that is its type,
// spec, owning mod and file name ("<modid>-<type>.toml").
package net.neoforged.fml.config;

import java.util.Locale;

public class ModConfig {
    public enum Type {
        CLIENT, SERVER;

        /** The lower-case name used in file names, e.g. "server". */
        public String extension() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    private final Type type;
    private final IConfigSpec spec;
    private final String modId;
    private final String fileName;

    public ModConfig(Type type, IConfigSpec spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
        this.fileName = modId + "-" + type.extension() + ".toml";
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
}
