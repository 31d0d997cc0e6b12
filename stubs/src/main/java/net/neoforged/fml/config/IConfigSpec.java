// Stand-in for FML's config spec interface (NeoForge is not served): what ConfigTracker needs
// from a spec to load it from, and unload it from, its TOML file.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

public interface IConfigSpec {
    /** Takes the opened file config: reads it, corrects it against the spec, writes it back, and counts as loaded. */
    void load(CommentedFileConfig config);

    /** Lets go of the file config; afterwards the spec is not loaded. */
    void unload();

    boolean isLoaded();
}
