/*
 * Checks the client view of spawners: a spawner disabled for the local player shows no particles
 * and gives a null method_8283 value, unless it is a player-placed one treated as vanilla. It also
 * checks that both unlit torch blocks use the cutout layer. Particles are matched by the
 * block-centre coordinates at the end of each recorded line.
 */
package com.dorvelix.multiplayerspawners.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorvelix.multiplayerspawners.FabricScene;
import com.dorvelix.multiplayerspawners.block.SpawnerStateProperties;
import com.dorvelix.multiplayerspawners.registration.ModBlocksItems;

import net.minecraft.class_1917;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2636;
import net.minecraft.class_3222;
import net.minecraft.class_4696;
import net.minecraft.class_638;

import org.junit.jupiter.api.Test;

/** Hiding and the render layer, on the local player's client set up by MultiplayerSpawnersFabricClient. */
class ClientViewTest extends FabricScene {
    private static final class_2338 PLACED = new class_2338(12, 64, 8);

    private class_638 clientLevel() {
        return host.client.field_1687;
    }

    private class_1917 clientSpawner(class_2338 pos) {
        return ((class_2636) clientLevel().method_8321(pos)).method_11390();
    }

    private boolean particlesAt(class_2338 pos) {
        // Builds the suffix for the block centre with two decimals, so (8, 64, 8) gives " at 8.50
        // 64.50 8.50", then looks for a recorded particle line ending with it.
        String at = String.format(" at %.2f %.2f %.2f", pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5);
        return clientLevel().particles.stream().anyMatch(p -> p.endsWith(at));
    }

    @Test
    void aSpawnerDisabledForTheLocalPlayerShowsNoParticlesNorMob() {
        class_3222 alice = host.join("Alice", 10, 64, 10, true);
        host.tick(2);
        assertTrue(particlesAt(SPAWNER));
        // Before the hit, the client's spawner logic gives a non-null value from method_8283.
        assertNotNull(clientSpawner(SPAWNER).method_8283(clientLevel(), SPAWNER));
        host.hit(alice, SPAWNER);
        host.tick(2);
        // Particles are cleared after the state has arrived, so the next 3 ticks record only what
        // is drawn while disabled.
        clientLevel().particles.clear();
        host.tick(3);
        assertFalse(particlesAt(SPAWNER));
        assertNull(clientSpawner(SPAWNER).method_8283(clientLevel(), SPAWNER));
    }

    @Test
    void aPlacedSpawnerTreatedAsVanillaKeepsItsEffectsWhileDisabledForThePlayer() {
        class_3222 alice = host.join("Alice", 10, 64, 10, true);
        alice.setPermissionLevel(2);
        host.place(alice, PLACED, "minecraft:spawner", class_2350.field_11036);
        host.command(alice, "/multiplayerspawners toggle_placed_vanilla");
        host.hit(alice, PLACED);
        // Under the vanilla treatment a hit breaks a placed spawner, so the setting is turned off
        // for that hit and back on after it, leaving PLACED disabled for Alice.
        host.command(alice, "/multiplayerspawners toggle_placed_vanilla");
        host.hit(alice, SPAWNER);
        host.tick(2);
        assertTrue(spawnerData(PLACED).multiplayerspawners$getDisabledPlayers().contains("Alice"));
        clientLevel().particles.clear();
        host.tick(3);
        for (class_2338 pos : new class_2338[] {PLACED, SPAWNER}) {
            assertFalse(clientLevel().method_8320(pos).method_11654(SpawnerStateProperties.MULTIPLAYER_ACTIVATED));
        }
        assertTrue(particlesAt(PLACED));
        assertNotNull(clientSpawner(PLACED).method_8283(clientLevel(), PLACED));
        // Both spawners show inactive, but only PLACED keeps its particles and its non-null
        // method_8283 value.
        assertFalse(particlesAt(SPAWNER));
    }

    @Test
    void bothUnlitTorchesUseTheCutoutLayer() {
        // Each unlit block's default state maps to the same cutout layer object.
        assertSame(class_1921.method_23581(), class_4696.method_23679(ModBlocksItems.UNLIT_TORCH.get().method_9564()));
        assertSame(class_1921.method_23581(), class_4696.method_23679(ModBlocksItems.UNLIT_WALL_TORCH.get().method_9564()));
    }
}
