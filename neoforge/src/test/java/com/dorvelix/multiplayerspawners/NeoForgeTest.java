/*
 * Runs the NeoForge build of the mod end to end and checks what players and the local client end
 * up with. Before each test a server starts on a world folder of its own and a dungeon spawner is
 * generated at SPAWNER; after it the server stops, which empties the spawner cache and torch
 * tracker, as one test checks. Tests drive the host with joins, hits, placements, commands,
 * respawns and ticks. They then read the server level, the payloads recorded on a player's
 * connection, the config files, or the local client's copy of the spawner through shown.
 */
package com.dorvelix.multiplayerspawners;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorvelix.multiplayerspawners.block.SpawnerStateProperties;
import com.dorvelix.multiplayerspawners.client.ClientSpawnerData;
import com.dorvelix.multiplayerspawners.config.ModConfig;
import com.dorvelix.multiplayerspawners.network.SpawnerStatePayload;
import com.dorvelix.multiplayerspawners.platform.NeoForgePlatformHelper;
import com.dorvelix.multiplayerspawners.platform.Services;
import com.dorvelix.multiplayerspawners.registration.ModBlocksItems;
import com.dorvelix.multiplayerspawners.util.SpawnerDataAccessor;
import com.dorvelix.multiplayerspawners.util.SpawnerLocationCache;
import com.dorvelix.multiplayerspawners.util.SpawnerStateManager;
import com.dorvelix.multiplayerspawners.util.TorchTracker;
import com.dorvelix.stubs.neoforge.NeoForgeHost;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1921;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2636;
import net.minecraft.class_2672;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4696;
import net.minecraft.class_7923;
import net.minecraft.class_8710;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The mod started from its @Mod class in the NeoForge stand-in host, with a fresh server (and server
 * config) for every test and a dungeon spawner generated at SPAWNER.
 */
class NeoForgeTest {
    /**
     * (8, 64, 8) lies in chunk (0, 0), since 8 >> 4 is 0; players placed at z 200 are in chunk z
     * 12, a different chunk from the spawner's.
     */
    private static final class_2338 SPAWNER = new class_2338(8, 64, 8);
    private NeoForgeHost host;
    private class_3218 level;

    @BeforeEach
    void startServer() {
        host = NeoForgeHost.start(Path.of("target", "run"));
        host.startServer("world-" + UUID.randomUUID());
        level = host.overworld();
        host.generate(level, SPAWNER, class_2246.field_10260);
    }

    @AfterEach
    void stopServer() {
        host.stopServer();
    }

    /**
     * getDeclaredField finds private fields too, and get(null) works only because the field is
     * static; the map returned is the live object, so changes made after this call, such as those
     * at server stop, show through it.
     */
    private static Map<?, ?> staticMap(Class<?> owner, String name) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return (Map<?, ?>) field.get(null);
    }

    /**
     * Reads the client level's copy of the block, not the server's, so it relies on a player
     * having joined with localClient true; it gives the MULTIPLAYER_ACTIVATED value the client
     * currently holds.
     */
    private boolean shown(class_2338 pos) {
        return host.client.field_1687.method_8320(pos).method_11654(SpawnerStateProperties.MULTIPLAYER_ACTIVATED);
    }

    @Test
    void theDeferredRegistersRegisterTheBlocksAndItemWithTheirRenderLayer() {
        assertInstanceOf(NeoForgePlatformHelper.class, Services.PLATFORM);
        // Lookups by id give the very objects the deferred holders return, which shows the
        // registers were attached to the mod bus and filled by the registry event; the item shares
        // the unlit_torch id with its block.
        assertSame(ModBlocksItems.UNLIT_TORCH.get(), class_7923.field_41175.method_10223(class_2960.parse("multiplayerspawners:unlit_torch")));
        assertSame(ModBlocksItems.UNLIT_WALL_TORCH.get(), class_7923.field_41175.method_10223(class_2960.parse("multiplayerspawners:unlit_wall_torch")));
        assertSame(ModBlocksItems.UNLIT_TORCH_ITEM.get(), class_7923.field_41178.method_10223(class_2960.parse("multiplayerspawners:unlit_torch")));
        // method_23581 is the layer that onClientSetup's queued work sets for both torch blocks;
        // it is read back through each block's default state.
        assertSame(class_1921.method_23581(), class_4696.method_23679(ModBlocksItems.UNLIT_TORCH.get().method_9564()));
        assertSame(class_1921.method_23581(), class_4696.method_23679(ModBlocksItems.UNLIT_WALL_TORCH.get().method_9564()));
    }

    @Test
    void theCommandsComeFromRegisterCommandsEventAndWriteTheServerConfig() throws IOException {
        class_3222 op = host.join("Op", 10, 64, 10, false);
        op.setPermissionLevel(2);
        assertEquals(1, host.command(op, "/multiplayerspawners torch delay 7"));
        assertEquals(7, ModConfig.SERVER.torchExtinguishDelaySeconds.get());
        // The server config file sits under the world folder in serverconfig, so each test's
        // random world starts from its own file, unlike the client config under the game folder
        // checked in the last test.
        Path file = host.server.getWorldDir().resolve("serverconfig/multiplayerspawners-server.toml");
        assertTrue(Files.readString(file).contains("torchExtinguishDelaySeconds = 7"));
    }

    @Test
    void aJoinSyncsTheStatesToTheLocalClientOnItsThread() {
        SpawnerDataAccessor data = (SpawnerDataAccessor) ((class_2636) level.method_8321(SPAWNER)).method_11390();
        // The disabled set is written straight onto the spawner data before anyone joins; the
        // HashSet copy is modifiable, which the set from Set.of is not.
        data.multiplayerspawners$setDisabledPlayers(new HashSet<>(Set.of("Alice")));
        class_3222 alice = host.join("Alice", 10, 64, 10, true);
        assertTrue(alice.field_13987.getConnection().payloads.stream().anyMatch(p -> p instanceof SpawnerStatePayload));
        // Right after the join the client still holds the activated state, because the handler
        // only queues its work; one tick later Alice's client shows it off.
        assertTrue(shown(SPAWNER)); // the handler's work waits for the client's next tick
        host.tick(1);
        assertFalse(shown(SPAWNER));
    }

    @Test
    void joinRespawnAndDimensionChangeSendTheStatesThenEachChunksAfterIt() {
        class_3218 nether = host.server.method_3847(class_1937.field_25180);
        class_2338 netherSpawner = new class_2338(2, 40, 2);
        host.generate(nether, netherSpawner, class_2246.field_10260);
        SpawnerStateManager.disableSpawnerForPlayer(level, SPAWNER, "Alice");
        SpawnerStateManager.disableSpawnerForPlayer(nether, netherSpawner, "Alice");
        // With localClient false the connection has no handler, so the payloads are only recorded
        // on it.
        class_3222 alice = host.join("Alice", 10, 64, 10, false);
        List<class_8710> payloads = alice.field_13987.getConnection().payloads;
        // Both spawners are disabled for Alice, but the overworld join yields 2 payloads: the
        // batch of states, then the states of the overworld spawner's chunk.
        assertEquals(2, payloads.size(), "the join batch, then the spawner's chunk's states");
        // Each later event adds the same pair: the respawn takes the count from 2 to 4 and the
        // dimension change from 4 to 6, so index 5 is the last and holds the nether spawner's
        // chunk states. changeDimension gets the player the respawn returned.
        class_3222 respawned = host.server.method_3760().respawn(alice, false, level, 10.5, 64, 10.5);
        assertEquals(4, payloads.size());
        host.server.method_3760().changeDimension(respawned, nether, 2.5, 40, 2.5);
        assertEquals(6, payloads.size());
        assertEquals(netherSpawner, ((SpawnerStatePayload) payloads.get(5)).updates().get(0).pos);
    }

    @Test
    void theSpawnerCacheFollowsLevelLoadsAndEmptiesWithTheTorchTrackerOnStop() throws ReflectiveOperationException {
        Map<?, ?> cache = staticMap(SpawnerLocationCache.class, "spawnerPositions");
        Map<?, ?> torches = staticMap(TorchTracker.class, "trackedTorches");
        // The nether entry is present although no player has been there, since each level is
        // scanned as it loads.
        assertTrue(cache.containsKey(class_1937.field_25180), "the nether is scanned as it loads");
        // A 60-second delay keeps the torch tracked until the server stops, so the tracker holds
        // exactly one entry.
        ModConfig.SERVER.torchExtinguishDelaySeconds.set(60);
        host.place(host.join("Alice", 20, 64, 20, false), new class_2338(10, 64, 8), "minecraft:torch", class_2350.field_11036);
        assertEquals(1, torches.size());
        host.stopServer();
        assertTrue(cache.isEmpty());
        assertTrue(torches.isEmpty());
        // A server is started again because the @AfterEach stopServer calls stop on the host's
        // server, which stopServer has just set to null.
        host.startServer("again");
    }

    @Test
    void aTorchGoesOutOnTheServerTick() {
        class_3222 alice = host.join("Alice", 20, 64, 20, false);
        ModConfig.SERVER.torchExtinguishDelaySeconds.set(1);
        class_2338 torch = new class_2338(11, 64, 8);
        host.place(alice, torch, "minecraft:torch", class_2350.field_11036);
        // 20 + 20 + 40 + 4 + 1 is 85 rounds, each a server tick then a client tick; by then the
        // torch three blocks from the spawner is the unlit torch on the server.
        host.tick(20 + 20 + 40 + 4 + 1);
        assertTrue(level.method_8320(torch).method_27852(ModBlocksItems.UNLIT_TORCH.get()));
    }

    @Test
    void aStateForAChunkNotOnTheClientIsAppliedWhenTheChunkLoads() {
        // Alice joins at z 200, in chunk (0, 12), while the spawner is in chunk (0, 0), so her
        // client lacks the spawner's chunk when the state arrives.
        class_3222 alice = host.join("Alice", 8, 64, 200, true);
        host.hit(alice, SPAWNER);
        host.tick(2);
        // Handing the client a chunk packet for the spawner's chunk loads it, and the state kept
        // since the hit is applied as it loads, with no further tick.
        host.client.handlePacket(new class_2672(level.method_8500(SPAWNER)));
        assertFalse(shown(SPAWNER));
    }

    @Test
    void aRespawnRetriesThePendingStatesASecondLaterWithoutHoldingUpTheClientTick() throws InterruptedException {
        class_3222 alice = host.join("Alice", 8, 64, 200, true);
        host.hit(alice, SPAWNER);
        host.tick(2);
        // The spawner's chunk is put straight into the client level with the server's block state,
        // so the retried state has a block to change.
        host.client.field_1687.addChunk(new class_1923(0, 0)).blockStates().put(SPAWNER, level.method_8320(SPAWNER));
        host.server.method_3760().respawn(alice, true, level, 8.5, 64, 200.5);
        host.tick(1);
        assertTrue(shown(SPAWNER), "the client tick goes on while the retry waits");
        // 1500 ms is longer than the one-second wait of the retry, so the next single tick applies
        // it.
        Thread.sleep(1500);
        host.tick(1);
        assertFalse(shown(SPAWNER));
    }

    @Test
    void connectingOrDisconnectingClearsTheClientsRecords() {
        class_3222 alice = host.join("Alice", 10, 64, 10, true);
        host.hit(alice, SPAWNER);
        host.tick(2);
        assertTrue(ClientSpawnerData.isSpawnerDisabledForCurrentPlayer(SPAWNER));
        // A second connect clears the records though no disconnect came first; the respawn below
        // sends the states again, and two ticks bring them back into the records.
        host.client.connect("Alice", class_1937.field_25179); // a new login with no logout seen before it
        assertFalse(ClientSpawnerData.isSpawnerDisabledForCurrentPlayer(SPAWNER));
        host.server.method_3760().respawn(alice, true, level, 10.5, 64, 10.5);
        host.tick(2);
        assertTrue(ClientSpawnerData.isSpawnerDisabledForCurrentPlayer(SPAWNER));
        host.client.disconnect();
        assertFalse(ClientSpawnerData.isSpawnerDisabledForCurrentPlayer(SPAWNER));
    }

    @Test
    void theClientConfigIsLoadedSoTheClientTickCorrectsDrift() {
        assertTrue(ModConfig.isClientConfigLoaded);
        assertTrue(ModConfig.CLIENT_SPEC.isLoaded());
        // The client config is written under the game folder, not the world, so it is the same
        // file for every test's server.
        assertTrue(Files.exists(host.gameDir.resolve("config/multiplayerspawners-client.toml")));
        class_3222 alice = host.join("Alice", 10, 64, 10, true);
        host.hit(alice, SPAWNER);
        host.tick(2);
        assertFalse(shown(SPAWNER));
        // Overwriting the client's copy with the plain spawner's default state makes shown true
        // again; one client tick sets it back to false.
        host.client.field_1687.method_8500(SPAWNER).blockStates().put(SPAWNER, class_2246.field_10260.method_9564());
        assertTrue(shown(SPAWNER));
        host.tick(1);
        assertFalse(shown(SPAWNER));
    }
}
