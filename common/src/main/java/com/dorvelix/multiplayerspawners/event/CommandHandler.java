/*
 * Builds the /multiplayerspawners command tree on a Brigadier dispatcher and holds the handlers
 * behind it. Four branches sit behind the same permission check and change values in
 * ModConfig.SERVER, then persist them through saveServerConfig. Only toggle_placed_vanilla also
 * pushes spawner states to all online players through NetworkHandler. The allow_break branch acts
 * on the world instead: it checks the setting and game mode, the block at the given position and
 * SpawnerStateManager before it removes the block. The torch branch writes the delay to the config
 * entry but reads the current value back through TorchTracker.getCurrentDelaySeconds.
 */
package com.dorvelix.multiplayerspawners.event;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.dorvelix.multiplayerspawners.Constants;
import com.dorvelix.multiplayerspawners.config.ModConfig;
import com.dorvelix.multiplayerspawners.network.NetworkHandler;
import com.dorvelix.multiplayerspawners.util.SpawnerStateManager;
import com.dorvelix.multiplayerspawners.util.TorchTracker;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2496;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Builds the /multiplayerspawners command tree. Each subcommand that changes a setting writes the
 * config value first, then saves, then reports; a save failure is only logged and the command
 * still returns 1.
 */
public class CommandHandler {

    /**
     * Resends the full spawner state to every online player so clients reflect a changed rule
     * without reconnecting. The logged count is read from the player list again after sending.
     */
    private static void refreshAllSpawners(MinecraftServer server) {
        // The loop has no try, so an exception while sending to one player stops it, and later
        // players in the list are skipped.
        for (class_3222 player : server.method_3760().method_14571()) {
            NetworkHandler.getInstance().sendAllSpawnerStatesToPlayer(player);
        }
        // This debug line runs only after the loop ends normally, so an exception during sending
        // means nothing is logged here.
        Constants.debug("Refreshed spawner states for all {} players", server.method_3760().method_14571().size());
    }

    /**
     * Catches every exception so a disk problem never aborts the calling command; the value set
     * before the call is not reverted here.
     */
    private static void saveServerConfig() {
        // The whole body, including the isLoaded test, is inside the try, so no exception from
        // this method reaches the command handler.
        try {
            // Saving an unloaded spec is skipped with a warning instead of attempted.
            if (ModConfig.SERVER_SPEC.isLoaded()) {
                // Writes the values the caller has already changed in memory with set; this method
                // only saves and never changes a value itself.
                ModConfig.SERVER_SPEC.save();
                Constants.debug("MultiplayerSpawners configuration successfully saved to disk.");
            } else {
                // In this branch nothing is written to disk, but the value that was set earlier
                // stays changed in memory.
                Constants.LOG.warn("Could not save configuration: Config spec not loaded.");
            }
        } catch (Exception e) {
            // The exception is passed as the last argument so the logger records its stack trace
            // with the message.
            Constants.LOG.error("Failed to save MultiplayerSpawners configuration", e);
        }
    }

    /**
     * Called with the server's command dispatcher; the whole tree hangs under one literal root and
     * is attached through then calls before register receives it. Each handler returns 1 on
     * success; only allow_break returns 0, for a rejected request or a source that is not a
     * player.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // Every subcommand except allow_break carries the same requires check; allow_break is open
        // to any source and does its own checks in the handler.
        dispatcher.register(
                class_2170.method_9247("multiplayerspawners")
                        .then(class_2170.method_9247("toggle_placed_vanilla")
                                .requires(source -> source.method_9259(class_2170.field_31839))
                                .executes(context -> {
                                    // Flips the stored value, so running the command twice
                                    // restores the original setting.
                                    boolean current = ModConfig.SERVER.treatPlacedSpawnersAsVanilla.get();
                                    boolean newValue = !current;
                                    // The new value is set before the save, so even a failed save
                                    // leaves the in-memory setting flipped.
                                    ModConfig.SERVER.treatPlacedSpawnersAsVanilla.set(newValue);
                                    
                                    // saveServerConfig never throws, so control always goes on to
                                    // the messages and the refresh below.
                                    saveServerConfig();

                                    String status = newValue ? "TREATED AS VANILLA" : "TREATED AS MULTIPLAYER";
                                    // The status text and the colour both come from newValue, so
                                    // they stay paired; set_break_attempts uses the same two
                                    // colour constants, swapped.
                                    class_124 color = newValue ? class_124.field_1060 : class_124.field_1065;
                                    // The text is given as a supplier lambda, so it is built only
                                    // when the source delivers it; the headline passes true while
                                    // the explanatory note after it passes false.
                                    context.getSource().method_9226(() -> class_2561.method_43470("Player-placed spawners are now " + status).method_27692(color), true);
                                    
                                    if (newValue) {
                                        context.getSource().method_9226(() -> class_2561.method_43470("Spawners placed by players will act like normal vanilla spawners (no torch extinguish, normal break).").method_27692(class_124.field_1080), false);
                                    } else {
                                        context.getSource().method_9226(() -> class_2561.method_43470("Spawners placed by players will use full mod mechanics (torch extinguish, multiplayer break logic).").method_27692(class_124.field_1080), false);
                                    }

                                    // Only this toggle pushes states to all players, since it
                                    // changes how player-placed spawners are handled; the other
                                    // settings are not resent.
                                    refreshAllSpawners(context.getSource().method_9211());
                                    // Reached only after the refresh returns; an exception during
                                    // the refresh would leave the handler before this return.
                                    return 1;
                                })
                        )
                        .then(class_2170.method_9247("set_break_attempts")
                                .requires(source -> source.method_9259(class_2170.field_31839))
                                .then(class_2170.method_9244("value", IntegerArgumentType.integer(1, 10))
                                        .executes(context -> {
                                            // The argument bounds 1..10 match the config range, so
                                            // set never receives an out-of-range value.
                                            int newValue = IntegerArgumentType.getInteger(context, "value");
                                            // Read before the set so the debug line can report the
                                            // previous value.
                                            int oldValue = ModConfig.SERVER.requiredBreakAttempts.get();

                                            // The value is set after oldValue is captured and
                                            // before the save, the same order as the toggles.
                                            ModConfig.SERVER.requiredBreakAttempts.set(newValue);

                                            saveServerConfig();

                                            // Any value other than 1 is labelled two-step; for
                                            // example 5 shows as TWO-STEP.
                                            String type = newValue == 1 ? "ONE-HIT (Break message on first hit)" : "TWO-STEP (Break message on second hit)";
                                            // The colour follows the same 1-versus-other split as
                                            // the label: for example 1 gets the one-hit colour and
                                            // 10 the two-step colour.
                                            class_124 color = newValue == 1 ? class_124.field_1065 : class_124.field_1060;

                                            // Unlike the toggles, this branch sends a single
                                            // message with no follow-up note.
                                            context.getSource().method_9226(
                                                    () -> class_2561.method_43470("Spawner break attempts set to: " + newValue + " [" + type + "]")
                                                            .method_27692(color),
                                                    true
                                            );

                                            // The debug line logs the source's identifier with the
                                            // old and new values, for example a change from 2 to
                                            // 5, and is the last step before returning.
                                            Constants.debug("Player {} changed requiredBreakAttempts from {} to {}", context.getSource().method_9214(), oldValue, newValue);
                                            return 1;
                                        })
                                )
                        )
                        .then(class_2170.method_9247("toggle_break_message")
                                .requires(source -> source.method_9259(class_2170.field_31839))
                                .executes(context -> {
                                    boolean current = ModConfig.SERVER.allowSpawnerBreakMessage.get();
                                    // With no argument, the command can only flip the setting;
                                    // there is no way to set it to a specific state in one call.
                                    boolean newValue = !current;

                                    // Turning this off does not change any spawner state, so no
                                    // refresh is sent.
                                    ModConfig.SERVER.allowSpawnerBreakMessage.set(newValue);

                                    // As in the other setters, the save comes before the feedback,
                                    // so the message is sent whether or not the save worked.
                                    saveServerConfig();
                                    // The enabled colour is the same constant the first toggle
                                    // uses for vanilla; the disabled colour is a constant used
                                    // nowhere else in the setters.
                                    class_124 color = newValue ? class_124.field_1060 : class_124.field_1061;
                                    String status = newValue ? "ENABLED" : "DISABLED";

                                    context.getSource().method_9226(
                                            () -> class_2561.method_43470("Spawner break message is now " + status).method_27692(color),
                                            true
                                    );

                                    // The extra note is sent only when disabling.
                                    if (!newValue) {
                                        // This note matches allow_break, which rejects players who
                                        // are not in creative mode while this setting is false.
                                        context.getSource().method_9226(
                                                () -> class_2561.method_43470("Survival players will no longer be able to break disabled spawners.").method_27692(class_124.field_1080),
                                                false
                                        );
                                    }

                                    return 1;
                                })
                        )
                        .then(class_2170.method_9247("allow_break")
                                .then(class_2170.method_9244("x", IntegerArgumentType.integer())
                                        .then(class_2170.method_9244("y", IntegerArgumentType.integer())
                                                .then(class_2170.method_9244("z", IntegerArgumentType.integer())
                                                        .executes(context -> {
                                                            // The source is read once and used for the error
                                                            // reply when the command did not come from a player.
                                                            class_2168 source = context.getSource();
                                                            // A source with no entity gives null here;
                                                            // instanceof is false for null, so such sources also
                                                            // go to the else branch.
                                                            class_1297 entity = source.method_9228();
                                                            // Non-player sources, such as the console, get an
                                                            // error and result 0.
                                                            if (entity instanceof class_3222 player) {
                                                                // Order of checks: setting and game mode first, then
                                                                // whether a spawner block is actually there, then
                                                                // whether this player has the spawner disabled. Each
                                                                // failure returns 0 without changing the world.
                                                                boolean isBreakAllowed = ModConfig.SERVER.allowSpawnerBreakMessage.get();

                                                                // Creative players may break disabled spawners even when the break message is turned off
                                                                if (!isBreakAllowed && !player.method_7337()) {
                                                                    // The refusal goes to the player as a chat message
                                                                    // rather than as a command error, and the
                                                                    // coordinates are not even read.
                                                                    player.method_7353(class_2561.method_43470("Breaking disabled spawners is currently prohibited on this server.").method_27692(class_124.field_1061), false);
                                                                    return 0;
                                                                }

                                                                // Coordinates are plain integers with no range, so
                                                                // any position is accepted here and validated below.
                                                                int x = IntegerArgumentType.getInteger(context, "x");
                                                                // The three values come back unchanged, with no
                                                                // relative syntax, because the arguments are plain
                                                                // integers.
                                                                int y = IntegerArgumentType.getInteger(context, "y");
                                                                int z = IntegerArgumentType.getInteger(context, "z");
                                                                // For example arguments 10 64 -3 give the position
                                                                // (10, 64, -3) in the player's current level.
                                                                class_2338 pos = new class_2338(x, y, z);

                                                                // The player's own level is used, so the coordinates
                                                                // always refer to the dimension the player is in,
                                                                // not to any other.
                                                                class_1937 world = player.method_51469();
                                                                // The block state is read so its block can be tested
                                                                // against the spawner class before anything else
                                                                // happens.
                                                                class_2680 blockState = world.method_8320(pos);
                                                                // Guards against a stale or hand-typed position
                                                                // where the spawner was already removed or replaced.
                                                                if (!(blockState.method_26204() instanceof class_2496)) {
                                                                    player.method_7353(class_2561.method_43470("No spawner found at that location!").method_27692(class_124.field_1061), false);
                                                                    return 0;
                                                                }

                                                                // The lookup is keyed on the player's name string.
                                                                if (!SpawnerStateManager.isSpawnerDisabledForPlayer(world, pos, player.method_5477().getString())) {
                                                                    // Tested after the block check, so a position
                                                                    // without a spawner reports the location error
                                                                    // rather than this one.
                                                                    player.method_7353(class_2561.method_43470("That spawner is not disabled for you!").method_27692(class_124.field_1061), false);
                                                                    return 0;
                                                                }

                                                                // Removes the block only after all three checks
                                                                // pass.
                                                                world.method_8651(pos, false, player);
                                                                // The success message follows the removal call
                                                                // directly; only the three earlier checks decide
                                                                // whether it is sent.
                                                                player.method_7353(class_2561.method_43470("Spawner successfully broken and removed!").method_27692(class_124.field_1060), false);

                                                                // Logged with the player's name and the position,
                                                                // only once the removal call has been made.
                                                                Constants.debug("Player {} broke disabled spawner at {} via command", player.method_5477().getString(), pos);
                                                                return 1;
                                                            } else {
                                                                // Sent as an error through the source, since there
                                                                // is no player entity to message.
                                                                source.method_9213(class_2561.method_43470("Only players can use this command!"));
                                                                return 0;
                                                            }
                                                        }))))
                        )
                        .then(class_2170.method_9247("torch")
                                .requires(source -> source.method_9259(class_2170.field_31839))
                                .then(class_2170.method_9247("delay")
                                        .then(class_2170.method_9244("seconds", IntegerArgumentType.integer(0, 300))
                                                .executes(context -> {
                                                    // The source is kept in a local so that the feedback
                                                    // and debug calls below use the same value.
                                                    class_2168 source = context.getSource();
                                                    // Accepts 0..300 seconds here, narrower than the
                                                    // 0..3600 the config file allows; longer delays come
                                                    // only from the file.
                                                    int newDelay = IntegerArgumentType.getInteger(context, "seconds");
                                                    // Read from the tracker before the set so the
                                                    // message shows the previous delay.
                                                    int oldDelay = TorchTracker.getCurrentDelaySeconds();

                                                    // Only the config entry is written here, while the
                                                    // old value shown in the message came from
                                                    // TorchTracker.
                                                    ModConfig.SERVER.torchExtinguishDelaySeconds.set(newDelay);

                                                    // The save runs before either message, just as in
                                                    // the other setters.
                                                    saveServerConfig();

                                                    // Zero turns extinguishing off rather than meaning
                                                    // instant extinguishing, matching the config
                                                    // description.
                                                    if (newDelay == 0) {
                                                        // For 0 the broadcast message gives no number; the
                                                        // previous delay appears only in the debug log.
                                                        source.method_9226(
                                                                () -> class_2561.method_43470("Torch extinguishing has been DISABLED. Torches will no longer be extinguished by spawners.").method_27692(class_124.field_1065),
                                                                true
                                                        );
                                                        Constants.debug("Player {} disabled torch extinguishing (was {} seconds)", source.method_9214(), oldDelay);
                                                    } else {
                                                        // For example, going from 30 to 60 prints "Torch
                                                        // extinguish delay set to 60 seconds (was 30
                                                        // seconds)".
                                                        source.method_9226(
                                                                () -> class_2561.method_43470("Torch extinguish delay set to " + newDelay + " seconds (was " + oldDelay + " seconds)").method_27692(class_124.field_1060),
                                                                true
                                                        );
                                                        // Both branches log the source's identifier, so a
                                                        // change made here can be matched with the chat
                                                        // feedback.
                                                        Constants.debug("Player {} changed torch extinguish delay from {} to {} seconds", source.method_9214(), oldDelay, newDelay);
                                                    }

                                                    // Both branches, disable and change, return the same
                                                    // success result.
                                                    return 1;
                                                })
                                        )
                                        .executes(context -> {
                                            // Runs when "delay" is given without seconds and only
                                            // reports the current value.
                                            class_2168 source = context.getSource();
                                            // The value is read through TorchTracker, the same
                                            // read the setter uses for its old value, not straight
                                            // from the config entry.
                                            int currentDelay = TorchTracker.getCurrentDelaySeconds();

                                            // Zero is shown as disabled here too, the same reading
                                            // the setter gives to 0.
                                            if (currentDelay == 0) {
                                                // These query replies pass false, unlike the
                                                // setters' headline messages, which pass true.
                                                source.method_9226(
                                                        () -> class_2561.method_43470("Torch extinguishing is currently DISABLED.").method_27692(class_124.field_1054),
                                                        false
                                                );
                                            } else {
                                                source.method_9226(
                                                        () -> class_2561.method_43470("Current torch extinguish delay: " + currentDelay + " seconds").method_27692(class_124.field_1075),
                                                        false
                                                );
                                            }

                                            // Only reads state, so it returns success in both
                                            // branches.
                                            return 1;
                                        })
                                )
                                .then(class_2170.method_9247("info")
                                        .executes(context -> {
                                            class_2168 source = context.getSource();
                                            // The same read and the same zero test as the bare
                                            // delay query; info then adds fixed lines after it.
                                            int currentDelay = TorchTracker.getCurrentDelaySeconds();

                                            // The header is styled with two formatting constants
                                            // through method_27695; it is the only line here with
                                            // more than one.
                                            source.method_9226(
                                                    () -> class_2561.method_43470("=== Torch Extinguishing System ===")
                                                            .method_27695(class_124.field_1065, class_124.field_1067),
                                                    false
                                            );

                                            if (currentDelay == 0) {
                                                source.method_9226(
                                                        () -> class_2561.method_43470("Status: DISABLED").method_27692(class_124.field_1061),
                                                        false
                                                );
                                            } else {
                                                source.method_9226(
                                                        () -> class_2561.method_43470("Status: ENABLED").method_27692(class_124.field_1060),
                                                        false
                                                );
                                                // The delay line is sent only when the system is
                                                // enabled; for 0 the status line alone stands for
                                                // the value.
                                                source.method_9226(
                                                        () -> class_2561.method_43470("Delay: " + currentDelay + " seconds").method_27692(class_124.field_1075),
                                                        false
                                                );
                                            }

                                            // The 7-block range is fixed text here and is not read
                                            // from config.
                                            source.method_9226(
                                                    () -> class_2561.method_43470("Range: 7 blocks from spawners").method_27692(class_124.field_1080),
                                                    false
                                            );
                                            // Fixed text, sent whatever the current delay is.
                                            source.method_9226(
                                                    () -> class_2561.method_43470("Effect: Torches placed near spawners will be extinguished").method_27692(class_124.field_1080),
                                                    false
                                            );

                                            // Always returns 1, since info changes nothing and has
                                            // no failure path.
                                            return 1;
                                        })
                                )
                        )
        );
    }
}
