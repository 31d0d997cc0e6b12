/*
 * Checks what the local player's client shows for MULTIPLAYER_ACTIVATED on spawners, read from
 * host.client's level through shown. The server's states reach the client within a couple of
 * ticks, and the client holds on to them. The held state is applied when a chunk arrives later,
 * overrides block updates that disagree with it, and is restored on the client tick after drift.
 * Disconnecting drops everything the client held.
 */
package com.dorvelix.multiplayerspawners.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorvelix.multiplayerspawners.FabricScene;
import com.dorvelix.multiplayerspawners.block.SpawnerStateProperties;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2626;
import net.minecraft.class_2672;
import net.minecraft.class_2680;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

/** Receiving and holding states, on the local player's client set up by MultiplayerSpawnersFabricClient. */
class ClientSyncTest extends FabricScene {
    /**
     * The spawner's default state, in which MULTIPLAYER_ACTIVATED is true.
     */
    private static final class_2680 ACTIVE = class_2246.field_10260.method_9564();

    private boolean shown(class_2338 pos) {
        // Reads the client's copy of the block, not the server's.
        return host.client.field_1687.method_8320(pos).method_11654(SpawnerStateProperties.MULTIPLAYER_ACTIVATED);
    }

    @Test
    void theSpawnerShowsInactiveWhereDisabledForTheLocalPlayerOrTreatedAsVanilla() {
        class_2338 placed = new class_2338(12, 64, 8);
        class_3222 bob = host.join("Bob", 8, 64, 10, false);
        host.place(bob, placed, "minecraft:spawner", class_2350.field_11036);
        class_3222 alice = host.join("Alice", 8, 64, 40, true); // beyond the group radius around the spawner
        host.hit(bob, SPAWNER);
        // Two ticks are enough for the payload to reach the client.
        host.tick(2);
        assertTrue(shown(SPAWNER));
        // Bob's hit leaves the local view active, while the spawner Bob placed shows inactive,
        // because placed spawners are treated as vanilla by default.
        assertFalse(shown(placed));
        host.hit(alice, SPAWNER);
        host.tick(2);
        assertFalse(shown(SPAWNER));
    }

    @Test
    void anUpdateForAnUnloadedChunkIsAppliedWhenTheChunkLoads() {
        class_3222 alice = host.join("Alice", 8, 64, 200, true);
        host.hit(alice, SPAWNER);
        host.tick(2);
        // At z 200 the client has not loaded the spawner's chunk when the state arrives.
        assertFalse(host.client.field_1687.method_8477(SPAWNER));
        host.client.handlePacket(new class_2672(level.method_8500(SPAWNER)));
        // The held state is applied once the chunk packet is handled.
        assertFalse(shown(SPAWNER));
    }

    @Test
    void aSpawnerRemovedWithAllowBreakDoesNotComeBackWhenItsChunkIsSentAgain() {
        class_3222 alice = host.join("Alice", 10, 64, 10, true);
        host.hit(alice, SPAWNER);
        host.tick(2);
        host.command(alice, "multiplayerspawners allow_break 8 64 8");
        host.client.handlePacket(new class_2672(level.method_8500(SPAWNER)));
        // After allow_break, the chunk sent again shows air, and the held state does not bring the
        // spawner back.
        assertTrue(host.client.field_1687.method_8320(SPAWNER).isAir());
    }

    @Test
    void aWrongBlockUpdateIsCorrectedAsItArrives() {
        class_2338 other = new class_2338(8, 64, 24);
        host.generate(level, other, class_2246.field_10260);
        class_3222 alice = host.join("Alice", 10, 64, 10, true);
        host.hit(alice, SPAWNER);
        host.tick(2);
        host.client.handlePacket(new class_2626(SPAWNER, ACTIVE));
        // An update marking active a spawner that Alice has disabled is turned to inactive as it
        // arrives.
        assertFalse(shown(SPAWNER));
        host.client.handlePacket(new class_2626(other, ACTIVE.method_11657(SpawnerStateProperties.MULTIPLAYER_ACTIVATED, false)));
        // An update marking inactive a spawner that nobody has disabled is turned to active.
        assertTrue(shown(other));
    }

    @Test
    void theClientTickCorrectsDrift() {
        class_3222 alice = host.join("Alice", 10, 64, 10, true);
        host.hit(alice, SPAWNER);
        host.tick(2);
        // Writing straight into the client chunk bypasses packet handling.
        host.client.field_1687.method_8500(SPAWNER).blockStates().put(SPAWNER, ACTIVE);
        assertTrue(shown(SPAWNER));
        host.tick(1);
        // A single client tick puts the held state back.
        assertFalse(shown(SPAWNER));
    }

    @Test
    void disconnectingClearsWhatTheClientHeld() {
        class_3222 alice = host.join("Alice", 10, 64, 10, true);
        host.hit(alice, SPAWNER);
        host.tick(2);
        host.client.disconnect();
        host.client.connect("Alice", class_1937.field_25179);
        host.client.handlePacket(new class_2672(level.method_8500(SPAWNER)));
        // After the reconnect the client holds no states, so the same chunk and block update
        // arrive active and stay that way.
        assertTrue(shown(SPAWNER));
        host.client.handlePacket(new class_2626(SPAWNER, ACTIVE));
        assertTrue(shown(SPAWNER));
    }
}
