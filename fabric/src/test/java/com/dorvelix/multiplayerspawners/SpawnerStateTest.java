/*
 * Checks the server side of per-player disabling: a spawner ticks only while some nearby player
 * has not disabled it, and the disabled names and the player-placed flag survive a save and a
 * load. It also checks how a player-placed spawner behaves under each setting of
 * treatPlacedSpawnersAsVanilla. Ticking is measured with ticksAfter, which compares the spawn
 * delay before and after a run of host ticks. A last test checks the block state property the mod
 * adds.
 */
package com.dorvelix.multiplayerspawners;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorvelix.multiplayerspawners.block.SpawnerStateProperties;
import com.dorvelix.multiplayerspawners.config.ModConfig;
import com.dorvelix.multiplayerspawners.util.SpawnerDataAccessor;
import com.dorvelix.multiplayerspawners.util.SpawnerStateManager;

import java.util.Set;

import net.minecraft.class_1303;
import net.minecraft.class_1917;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2636;
import net.minecraft.class_2680;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

/** Ticking, persistence, player-placed spawners, the state property. */
class SpawnerStateTest extends FabricScene {

    /** How far the spawner's delay counts down over the ticks: by one a tick it runs, while a player is near. */
    private int ticksAfter(class_1917 spawner, int ticks) {
        int before = spawner.getSpawnDelay();
        host.tick(ticks);
        // A result equal to ticks means the spawner ran on each tick; 0 means it did not run at
        // all.
        return before - spawner.getSpawnDelay();
    }

    @Test
    void spawnerStopsTickingOnlyWhileEveryNearbyPlayerHasItDisabled() {
        class_1917 spawner = ((class_2636) level.method_8321(SPAWNER)).method_11390();
        class_3222 alice = join("Alice", 10, 10);
        // Alice at (10, 10) stands close to the spawner at (8, 8), so it runs on all 5 ticks.
        assertEquals(5, ticksAfter(spawner, 5), "active for Alice");
        host.tick(20);
        // Twenty more ticks give the spawner time to spawn; what spawned is checked by its type
        // id.
        assertTrue(level.getEntities().stream().anyMatch(e -> "minecraft:zombie".equals(e.getType())));

        // Once Alice, the only player nearby, has disabled it, the delay stops moving.
        host.hit(alice, SPAWNER);
        assertEquals(0, ticksAfter(spawner, 5), "disabled for everybody near");

        // Bob has not disabled the spawner, so one nearby player for whom it is active is enough
        // to make it tick again.
        join("Bob", 6, 6);
        assertEquals(5, ticksAfter(spawner, 5), "active for Bob");
    }

    @Test
    void disabledPlayersAndPlacedFlagSurviveSaveAndLoad() {
        class_2487 untouched = level.method_8321(SPAWNER).saveWithFullMetadata();
        // An untouched spawner saves without the MultiplayerSpawnersData key, so spawners the mod
        // has not touched add nothing to their save data.
        assertFalse(untouched.method_10545("MultiplayerSpawnersData"));

        SpawnerStateManager.disableSpawnerForPlayer(level, SPAWNER, "Alice");
        SpawnerStateManager.disableSpawnerForPlayer(level, SPAWNER, "Bob");
        spawnerData(SPAWNER).multiplayerspawners$setPlayerPlaced(true);
        class_2487 saved = level.method_8321(SPAWNER).saveWithFullMetadata();

        // A new block entity, built from the same position and state, shows that the data comes
        // from the saved tag and not from the live object.
        class_2636 restored = new class_2636(SPAWNER, level.method_8320(SPAWNER));
        restored.loadWithComponents(saved);
        SpawnerDataAccessor data = (SpawnerDataAccessor) restored.method_11390();
        assertEquals(Set.of("Alice", "Bob"), data.multiplayerspawners$getDisabledPlayers());
        assertTrue(data.multiplayerspawners$isPlayerPlaced());

        // Loading a tag without the key into the same object clears both the names and the flag
        // instead of keeping what the earlier load set.
        restored.loadWithComponents(untouched);
        assertTrue(data.multiplayerspawners$getDisabledPlayers().isEmpty());
        assertFalse(data.multiplayerspawners$isPlayerPlaced());
    }

    @Test
    void placedSpawnerTreatedAsVanillaTicksBreaksAndSparesTorches() {
        class_3222 alice = join("Alice", 20, 20);
        class_2338 placed = new class_2338(20, 64, 16);
        host.place(alice, placed, "minecraft:spawner", class_2350.field_11036);
        assertTrue(spawnerData(placed).multiplayerspawners$isPlayerPlaced());
        // On placement Alice is sent a state whose first update is the placed spawner, marked
        // treatedAsVanilla.
        assertTrue(payloadsTo(alice).stream().anyMatch(p -> p.updates().get(0).pos.equals(placed) && p.updates().get(0).treatedAsVanilla));

        SpawnerStateManager.disableSpawnerForPlayer(level, placed, "Alice");
        class_1917 spawner = ((class_2636) level.method_8321(placed)).method_11390();
        // Even while disabled for Alice, a placed spawner treated as vanilla keeps ticking.
        assertEquals(5, ticksAfter(spawner, 5));

        ModConfig.SERVER.torchExtinguishDelaySeconds.set(1);
        class_2338 torch = new class_2338(20, 64, 19);
        host.place(alice, torch, "minecraft:torch", class_2350.field_11036);
        host.tick(100);
        // With a 1-second delay, 100 ticks is longer than the 85 that TorchTest's sequence takes,
        // yet the torch 3 blocks away is unchanged, so this spawner does not put torches out.
        assertTrue(level.method_8320(torch).method_27852(class_2246.field_10336));

        assertTrue(host.hit(alice, placed));
        assertTrue(level.method_8320(placed).isAir());
        // One hit breaks it outright: the position becomes air and an entity of class_1303 is
        // dropped.
        assertTrue(level.getEntities().stream().anyMatch(e -> e instanceof class_1303));
    }

    @Test
    void placedSpawnerGetsTheFullMechanicsWhenNotTreatedAsVanilla() {
        // The setting is turned off before placing, so this spawner is handled the way a generated
        // one is.
        ModConfig.SERVER.treatPlacedSpawnersAsVanilla.set(false);
        class_3222 alice = join("Alice", 20, 20);
        class_2338 placed = new class_2338(20, 64, 16);
        host.place(alice, placed, "minecraft:spawner", class_2350.field_11036);

        // The hit returns false: the block is not broken, only disabled for Alice.
        assertFalse(host.hit(alice, placed));

        assertTrue(level.method_8320(placed).method_27852(class_2246.field_10260));
        assertEquals(Set.of("Alice"), spawnerData(placed).multiplayerspawners$getDisabledPlayers());
        class_1917 spawner = ((class_2636) level.method_8321(placed)).method_11390();
        // With Alice, the only player nearby, having disabled it, it stops ticking.
        assertEquals(0, ticksAfter(spawner, 5));
    }

    @Test
    void everySpawnerStateHasMultiplayerActivatedDefaultTrue() {
        class_2680 state = class_2246.field_10260.method_9564();
        assertTrue(state.method_11654(SpawnerStateProperties.MULTIPLAYER_ACTIVATED));
        class_2680 off = state.method_11657(SpawnerStateProperties.MULTIPLAYER_ACTIVATED, false);
        assertNotEquals(state, off);
        // The default state has the property set to true; setting it to false gives a different
        // state that still carries the property.
        assertTrue(off.method_28498(SpawnerStateProperties.MULTIPLAYER_ACTIVATED));
    }
}
