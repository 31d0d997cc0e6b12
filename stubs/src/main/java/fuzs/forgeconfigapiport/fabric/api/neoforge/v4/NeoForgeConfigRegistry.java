// Stand-in for Forge Config API Port's NeoForge config registry on Fabric (not served): registers
// a spec with ConfigTracker and loads client, common and startup configs at once from Fabric's
// config dir; server configs are loaded by the host when a server starts (<world>/serverconfig).
package fuzs.forgeconfigapiport.fabric.api.neoforge.v4;

import net.fabricmc.loader.api.FabricLoader;
import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;

public final class NeoForgeConfigRegistry {
    public static final NeoForgeConfigRegistry INSTANCE = new NeoForgeConfigRegistry();

    private NeoForgeConfigRegistry() {
    }

    public ModConfig register(String modId, ModConfig.Type type, IConfigSpec spec) {
        ModConfig config = ConfigTracker.INSTANCE.registerConfig(type, spec, modId);
        if (type != ModConfig.Type.SERVER) {
            ConfigTracker.INSTANCE.loadConfig(config, FabricLoader.getInstance().getConfigDir());
        }
        return config;
    }
}
