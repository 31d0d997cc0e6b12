/*
 * Drives the mod's commands through host.command, as an operator or as a plain player, and checks
 * each one three ways: the value the command returns, the chat lines it sends back, and both the
 * value in ModConfig and the text written to the world's serverconfig TOML file. FabricScene
 * starts every test on a new world, so the defaults asserted here come from that world's config:
 * two break attempts, a 600-second torch delay and radius 20. One test edits the server file while
 * the server is stopped, then restarts the same world to show the edited value is used.
 */
package com.dorvelix.multiplayerspawners;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorvelix.multiplayerspawners.config.ModConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

/** The commands, the config files. */
class CommandsAndConfigTest extends FabricScene {

    /**
     * Reads the server config from under the current world's directory, so each test reads the
     * file that belongs to its own world.
     */
    private String serverConfigFile() throws IOException {
        return Files.readString(host.server.getWorldDir().resolve("serverconfig/multiplayerspawners-server.toml"));
    }

    @Test
    void togglePlacedVanillaFlipsSavesReportsAndResendsStates() throws IOException {
        class_3222 op = join("Op", 10, 10);
        // Level 2 is what these commands accept; the level-0 player in
        // commandsCheckBoundsAndPermission gets "Unknown or incomplete command" instead.
        op.setPermissionLevel(2);
        // The hit leaves the op with a disabled spawner, so there is a state to send; the payload
        // count taken after it is the baseline for the resend check.
        host.hit(op, SPAWNER);
        int before = payloadsTo(op).size();

        // The form with a leading slash is accepted here as well as the bare form used elsewhere;
        // 1 means the command ran, and 0 (as in the bounds test) means it was rejected.
        assertEquals(1, host.command(op, "/multiplayerspawners toggle_placed_vanilla"));

        // The default is true, so one toggle turns it off, and the file and the message both have
        // to show the new value.
        assertFalse(ModConfig.SERVER.treatPlacedSpawnersAsVanilla.get());
        assertTrue(serverConfigFile().contains("treatPlacedSpawnersAsVanilla = false"));
        assertTrue(said(op).contains("Player-placed spawners are now TREATED AS MULTIPLAYER"));
        // The toggle sends the states again, so more payloads have arrived than before the
        // command.
        assertTrue(payloadsTo(op).size() > before);
    }

    @Test
    void commandsCheckBoundsAndPermission() throws IOException {
        class_3222 player = join("Player", 10, 10);
        class_3222 op = join("Op", 12, 12);
        op.setPermissionLevel(2);

        // A player without permission cannot see the command at all, so dispatch fails as an
        // unknown command rather than as a denied one.
        assertEquals(0, host.command(player, "multiplayerspawners set_break_attempts 1"));
        assertEquals(Set.of("Unknown or incomplete command"), Set.copyOf(said(player)));
        // 0 is below the range of 1 to 10, and 11 is above it; 301 is rejected by the torch
        // delay's own range.
        assertEquals(0, host.command(op, "multiplayerspawners set_break_attempts 0"));
        assertEquals(0, host.command(op, "multiplayerspawners set_break_attempts 11"));
        assertEquals(0, host.command(op, "multiplayerspawners torch delay 301"));
        // None of the three rejected calls changed the stored value, which is still the default of
        // 2.
        assertEquals(2, ModConfig.SERVER.requiredBreakAttempts.get());
        assertTrue(said(op).contains("Integer must not be less than 1, found 0"));
        assertTrue(said(op).contains("Integer must not be more than 10, found 11"));

        // The lowest allowed value succeeds, carries the one-hit label in its message, and is
        // written to the file at once.
        assertEquals(1, host.command(op, "multiplayerspawners set_break_attempts 1"));
        assertTrue(said(op).contains("Spawner break attempts set to: 1 [ONE-HIT (Break message on first hit)]"));
        assertTrue(serverConfigFile().contains("requiredBreakAttempts = 1"));
    }

    @Test
    void breakMessageToggleAndTorchCommands() throws IOException {
        class_3222 op = join("Op", 10, 10);
        op.setPermissionLevel(2);

        // The return values go unchecked here; only the messages and the file show what each
        // command did.
        host.command(op, "multiplayerspawners toggle_break_message");
        // With no number given, the delay command reports the current value, 600, and changes
        // nothing.
        host.command(op, "multiplayerspawners torch delay");
        // A delay of 0 turns extinguishing off, which torch info then reports as "Status:
        // DISABLED".
        host.command(op, "multiplayerspawners torch delay 0");
        host.command(op, "multiplayerspawners torch info");

        assertTrue(said(op).containsAll(List.of(
                "Spawner break message is now DISABLED",
                "Survival players will no longer be able to break disabled spawners.",
                "Current torch extinguish delay: 600 seconds",
                "Torch extinguishing has been DISABLED. Torches will no longer be extinguished by spawners.",
                "=== Torch Extinguishing System ===",
                "Status: DISABLED")));
        // Both changes are written to disk, not only held in memory.
        assertTrue(serverConfigFile().contains("allowSpawnerBreakMessage = false"));
        assertTrue(serverConfigFile().contains("torchExtinguishDelaySeconds = 0"));
    }

    @Test
    void configFilesHoldTheSectionsAndAnEditedValueIsUsed() throws IOException {
        String file = serverConfigFile();
        for (String line : new String[] {"[general]", "enableGroupDisabling = true", "groupDisablingRadius = 20",
                "[breaking]", "requiredBreakAttempts = 2", "[torches]", "torchExtinguishDelaySeconds = 600"}) {
            // Each line is checked on its own, so a failure names the line that is missing.
            assertTrue(file.contains(line), line);
        }
        // The client config lives under the game directory, not under the world.
        assertTrue(Files.readString(host.gameDir.resolve("config/multiplayerspawners-client.toml")).contains("enableDebugLogging = false"));

        Path world = host.server.getWorldDir();
        host.stopServer();
        // The file is edited only while the server is stopped, and the same world name is reused
        // on restart, so the restart loads the edited radius.
        Files.writeString(world.resolve("serverconfig/multiplayerspawners-server.toml"), file.replace("groupDisablingRadius = 20", "groupDisablingRadius = 5"));
        host.startServer(world.getFileName().toString());
        // The level is fetched again because the old reference belongs to the server that was
        // stopped.
        level = host.overworld();
        host.generate(level, SPAWNER, class_2246.field_10260);
        class_3222 alice = join("Alice", 10, 10);
        // Bob at (18, 8) is 10 blocks along x from the spawner at (8, 8): inside the default
        // radius of 20 but outside 5, so the group disabling leaves him out.
        join("Bob", 18, 8);
        host.hit(alice, SPAWNER);

        assertEquals(5, ModConfig.SERVER.groupDisablingRadius.get());
        assertEquals(Set.of("Alice"), spawnerData(SPAWNER).multiplayerspawners$getDisabledPlayers());
    }

    @Test
    void debugSwitchTurnsTheDebugLinesOnAndOff() {
        class_3222 alice = join("Alice", 10, 10);
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Debug lines are looked for on System.err, so it is swapped for an in-memory stream; the
        // finally block restores both the stream and the switch so that later tests are not
        // affected.
        System.setErr(new PrintStream(log, true));
        try {
            host.hit(alice, SPAWNER);
            // With the client debug switch at its default of false, a hit writes no [DEBUG] line.
            assertFalse(log.toString().contains("[DEBUG]"));
            ModConfig.CLIENT.enableDebugLogging.set(true);
            // A second spawner gives a hit on a block Alice has not disabled yet, rather than a
            // repeat hit on the first one.
            class_2338 other = new class_2338(12, 64, 12);
            host.generate(level, other, class_2246.field_10260);
            host.hit(alice, other);
            assertTrue(log.toString().contains("[DEBUG]"));
        } finally {
            ModConfig.CLIENT.enableDebugLogging.set(false);
            System.setErr(err);
        }
    }
}
