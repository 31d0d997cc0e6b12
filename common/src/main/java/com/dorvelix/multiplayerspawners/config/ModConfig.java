/*
 * Builds the server and client config specs once, when this class is first initialised, and
 * exposes the resulting value holders as static fields. Each nested config class defines its keys
 * against a ModConfigSpec.Builder in its constructor, and configure returns that instance paired
 * with the finished spec. The specs are what get registered with the loader, while game code reads
 * settings through SERVER and CLIENT. isClientConfigLoaded is a plain mutable flag that the Fabric
 * registration sets after both specs are registered.
 */
package com.dorvelix.multiplayerspawners.config;

import net.neoforged.neoforge.common.ModConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

public class ModConfig {

    public static final ServerConfig SERVER;
    public static final ModConfigSpec SERVER_SPEC;
    public static final ClientConfig CLIENT;
    public static final ModConfigSpec CLIENT_SPEC;
    /**
     * Starts false and becomes true in FabricConfigRegistry.register once both specs are
     * registered; nothing shown here resets it.
     */
    public static boolean isClientConfigLoaded = false;

    static {
        // configure runs the ServerConfig constructor with this fresh builder and then builds the
        // spec, so every define call in that constructor ends up in SERVER_SPEC; getLeft is the
        // config object and getRight the spec.
        Pair<ServerConfig, ModConfigSpec> serverSpecPair = new ModConfigSpec.Builder().configure(ServerConfig::new);
        SERVER_SPEC = serverSpecPair.getRight();
        SERVER = serverSpecPair.getLeft();

        Pair<ClientConfig, ModConfigSpec> clientSpecPair = new ModConfigSpec.Builder().configure(ClientConfig::new);
        CLIENT_SPEC = clientSpecPair.getRight();
        CLIENT = clientSpecPair.getLeft();
    }

    /**
     * The builder calls here set the file layout, grouping the keys into the general, breaking and
     * torches tables.
     */
    public static class ServerConfig {
        public final ModConfigSpec.BooleanValue enableGroupDisabling;
        public final ModConfigSpec.IntValue groupDisablingRadius;
        public final ModConfigSpec.IntValue torchExtinguishDelaySeconds;
        public final ModConfigSpec.BooleanValue allowSpawnerBreakMessage;
        public final ModConfigSpec.IntValue requiredBreakAttempts;
        public final ModConfigSpec.BooleanValue treatPlacedSpawnersAsVanilla;

        public ServerConfig(ModConfigSpec.Builder builder) {
            // Every push must be matched by a pop before the next push. Otherwise the next section
            // nests inside this one, so breaking.requiredBreakAttempts would become
            // general.breaking.requiredBreakAttempts.
            builder.comment("MultiplayerSpawners Configuration").push("general");

            enableGroupDisabling = builder
                    .comment("Enable group disabling: When one player disables a spawner, also disable spawners for all players within the specified radius")
                    .define("enableGroupDisabling", true);

            groupDisablingRadius = builder
                    .comment("Radius in blocks to search for other players when group disabling is enabled", 
                             "Players within this radius will have their spawners disabled when someone disables a spawner")
                    .defineInRange("groupDisablingRadius", 20, 1, 100);

            treatPlacedSpawnersAsVanilla = builder
                    .comment("If true, spawners placed by players (not generated naturally) will behave like Vanilla spawners.",
                             "They will NOT extinguish torches and can be broken instantly by everyone.",
                             "Use /multiplayerspawners toggle_placed_vanilla to change this in-game.")
                    .define("treatPlacedSpawnersAsVanilla", true);

            builder.pop();

            builder.comment("Breaking Mechanics").push("breaking");

            requiredBreakAttempts = builder
                    .comment("How many interactions are required to get the break message.",
                            "1 = One-hit mode. First hit disables AND shows the break message immediately.",
                            "2 = Standard Mod behavior. First hit disables, second hit shows the break message.",
                            "Values higher than 2 are currently treated as 2.")
                    .defineInRange("requiredBreakAttempts", 2, 1, 10);

            allowSpawnerBreakMessage = builder
                    .comment("If true, players receive a clickable message allowing them to break disabled spawners.",
                             "If false, only Creative mode players can break disabled spawners.",
                             "Use /multiplayerspawners toggle_break_message to toggle this setting in-game.")
                    .define("allowSpawnerBreakMessage", true);

            builder.pop();

            builder.comment("Torch Extinguishing System").push("torches");

            // Zero lies inside the accepted range. The default of 600 seconds is ten minutes.
            torchExtinguishDelaySeconds = builder
                    .comment("How many seconds a torch has before being extinguished by a nearby spawner",
                             "Torches placed within 7 blocks of a spawner will be extinguished after this delay",
                             "Set to 0 to disable torch extinguishing entirely",
                             "Minimum: 0 seconds, Maximum: 3600 seconds (1 hour)")
                    .defineInRange("torchExtinguishDelaySeconds", 600, 0, 3600);

            builder.pop();
        }
    }

    /**
     * Holds the client-only settings in a single client table; its one key defaults to false.
     */
    public static class ClientConfig {
        public final ModConfigSpec.BooleanValue enableDebugLogging;

        public ClientConfig(ModConfigSpec.Builder builder) {
            builder.comment("Client-side Configuration").push("client");
            enableDebugLogging = builder
                    .comment("Enable detailed debug logging for troubleshooting visual issues.")
                    .define("enableDebugLogging", false);
            builder.pop();
        }
    }
}
