/*
 * Base for the Fabric tests: each test gets a new host and a server on a world with a random name,
 * and the server is stopped after the test. The helpers read what the tests check: the mod's data
 * on a spawner, the chat lines a player received, and the spawner-state payloads sent to a player.
 */
package com.dorvelix.multiplayerspawners;

import com.dorvelix.stubs.fabric.FabricHost;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2636;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import com.dorvelix.multiplayerspawners.network.SpawnerStatePayload;
import com.dorvelix.multiplayerspawners.util.SpawnerDataAccessor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Test helper: the mod started from fabric.mod.json in the Fabric stand-in host, with a fresh server (and
 * fresh server config) for every test and a dungeon spawner generated at SPAWNER.
 */
public abstract class FabricScene {
    protected static final class_2338 SPAWNER = new class_2338(8, 64, 8);
    protected FabricHost host;
    protected class_3218 level;

    @BeforeEach
    void startServer() {
        host = FabricHost.start(Path.of("target", "run"));
        host.startServer("world-" + UUID.randomUUID());
        level = host.overworld();
        host.generate(level, SPAWNER, class_2246.field_10260);
    }

    @AfterEach
    void stopServer() {
        host.stopServer();
    }

    protected SpawnerDataAccessor spawnerData(class_2338 pos) {
        // Casts the spawner logic of the block entity at pos to the mod's accessor; this fails if
        // pos holds no such block entity.
        return (SpawnerDataAccessor) ((class_2636) level.method_8321(pos)).method_11390();
    }

    protected static List<String> said(class_3222 player) {
        // Turns each message the player received into plain text, in the order it arrived.
        return player.messages.stream().map(class_2561::getString).toList();
    }

    protected static List<SpawnerStatePayload> payloadsTo(class_3222 player) {
        // Casts every payload on the player's connection to SpawnerStatePayload, so a payload of
        // any other type makes this throw.
        return player.field_13987.getConnection().payloads.stream().map(SpawnerStatePayload.class::cast).toList();
    }

    protected class_3222 join(String name, int x, int z) {
        // Adds 0.5 to x and z so the player stands at the centre of the block, at y 64.
        return host.join(name, x + 0.5, 64, z + 0.5, false);
    }
}
