/*
 * Covers what the server sends to clients and the mod's static caches. Spawner-state payloads are
 * grouped by the chunk of their first update, which shows when they are sent on join, respawn,
 * dimension change and chunk send, and how many updates each one holds. The caches are read
 * through reflection so the tests can watch them fill when a level loads, follow block changes,
 * and empty when the server stops. A last test checks the Fabric wiring: the configs are loaded,
 * and a chunk packet is followed by its states.
 */
package com.dorvelix.multiplayerspawners;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorvelix.multiplayerspawners.config.ModConfig;
import com.dorvelix.multiplayerspawners.network.SpawnerStatePayload;
import com.dorvelix.multiplayerspawners.util.SpawnerLocationCache;
import com.dorvelix.multiplayerspawners.util.SpawnerStateManager;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2672;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

/** State sync, the caches, the Fabric wiring. */
class SyncAndLoaderTest extends FabricScene {

    private static Map<?, ?> staticMap(Class<?> owner, String name) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        // setAccessible allows reading a field that is not public; get(null) works because the
        // field is static.
        return (Map<?, ?>) field.get(null);
    }

    private static List<Integer> batchesFor(class_3222 player, int chunkX) {
        // Keeps the payloads whose first update lies in chunk column chunkX (block x shifted right
        // by 4, so x 48 to 63 is chunk 3) and returns the size of each, in the order sent.
        return payloadsTo(player).stream().filter(p -> p.updates().get(0).pos.method_10263() >> 4 == chunkX)
                .map(p -> p.updates().size()).toList();
    }

    @Test
    void joinRespawnAndDimensionChangeSendStatesInBatchesOfAHundred() {
        for (int i = 0; i < 250; i++) {
            // i % 16 spreads x over 48 to 63 and i / 16 spreads z over 48 to 63; i / 256 is 0 for
            // every i below 256, so all 250 spawners sit at y 64 inside chunk 3.
            class_2338 pos = new class_2338(48 + i % 16, 64 + i / 256, 48 + i / 16);
            host.generate(level, pos, class_2246.field_10260);
            SpawnerStateManager.disableSpawnerForPlayer(level, pos, "Zed");
        }

        class_3222 zed = join("Zed", 50, 50);
        // The 250 states are split into batches of 100, 100 and 50, sent once on join and again
        // when the chunk is sent.
        assertEquals(List.of(100, 100, 50, 100, 100, 50), batchesFor(zed, 3), "on join, then with the chunk sent");
        assertTrue(payloadsTo(zed).stream().allMatch(SpawnerStatePayload::isFullSync));
        assertTrue(payloadsTo(zed).stream().noneMatch(p -> p.updates().stream().anyMatch(u -> u.pos.equals(SPAWNER))),
                "a spawner nobody disabled is not sent");

        class_3222 respawned = host.server.method_3760().respawn(zed, false, level, 50.5, 64, 50.5);
        // The count includes the 6 batches sent on join; respawning in the same level adds both
        // rounds again, 12 in all.
        assertEquals(12, batchesFor(respawned, 3).size());

        class_3218 nether = host.server.method_3847(class_1937.field_25180);
        class_2338 netherSpawner = new class_2338(2, 40, 2);
        host.generate(nether, netherSpawner, class_2246.field_10260);
        SpawnerStateManager.disableSpawnerForPlayer(nether, netherSpawner, "Zed");
        class_3222 traveller = host.server.method_3760().respawn(respawned, true, nether, 2.5, 40, 2.5);
        // The one disabled nether spawner lies in chunk 0 and gives one payload for the respawn
        // and one for the chunk.
        assertEquals(2, batchesFor(traveller, 0).size(), "the respawn, then the chunk sent");

        host.server.method_3760().changeDimension(traveller, level, 50.5, 64, 50.5);
        // Changing dimension back to the overworld adds two more rounds of 3 batches to the 12,
        // making 18.
        assertEquals(18, batchesFor(traveller, 3).size(), "a portal sends the states, then the chunk's");
    }

    @Test
    void spawnerCacheFollowsLevelsAndSpawnersAndEmptiesOnStop() throws ReflectiveOperationException {
        Map<?, ?> cache = staticMap(SpawnerLocationCache.class, "spawnerPositions");
        // The overworld's entry, keyed by its level key, holds exactly the generated spawner.
        assertEquals(Set.of(SPAWNER), cache.get(level.method_27983()));
        assertTrue(cache.containsKey(class_1937.field_25180), "nether scanned when it loaded");

        level.method_8652(SPAWNER, class_2246.field_10124.method_9564(), 3);
        // Setting a different block at SPAWNER removes the position from the cache at once.
        assertEquals(Set.of(), cache.get(level.method_27983()));
        host.generate(level, SPAWNER, class_2246.field_10260);
        SpawnerLocationCache.clear();
        SpawnerLocationCache.scanAndPopulate(level);
        // clear followed by scanAndPopulate rebuilds the entry from the level's contents.
        assertEquals(Set.of(SPAWNER), cache.get(level.method_27983()));

        class_3222 alice = join("Alice", 20, 20);
        ModConfig.SERVER.torchExtinguishDelaySeconds.set(60);
        host.place(alice, new class_2338(10, 64, 8), "minecraft:torch", net.minecraft.class_2350.field_11036);
        Map<?, ?> torches = staticMap(com.dorvelix.multiplayerspawners.util.TorchTracker.class, "trackedTorches");
        // A torch placed 2 blocks from the spawner, with a nonzero delay, gets tracked.
        assertEquals(1, torches.size());

        host.stopServer();
        assertTrue(cache.isEmpty());
        assertTrue(torches.isEmpty());
        // A server is started again so that the @AfterEach stop has a running server to stop.
        host.startServer("again");
    }

    @Test
    void fabricEntryPointsEventsNetworkingAndConfigsAreWired() {
        assertTrue(ModConfig.SERVER_SPEC.isLoaded() && ModConfig.CLIENT_SPEC.isLoaded() && ModConfig.isClientConfigLoaded);

        class_3222 alice = join("Alice", 10, 10);
        SpawnerStateManager.disableSpawnerForPlayer(level, SPAWNER, "Alice");
        int before = payloadsTo(alice).size();
        alice.field_13987.method_14364(new class_2672(level.method_8500(SPAWNER)));
        // Sending a chunk packet through the player's connection produces exactly one more
        // payload, which carries Alice's name.
        assertEquals(before + 1, payloadsTo(alice).size(), "FabricChunkSyncMixin sends the chunk's states after it");
        assertEquals(Set.of("Alice"), payloadsTo(alice).get(before).updates().get(0).disabledPlayers);
    }
}
