/*
 * Places torches near the spawner at (8, 64, 8) and ticks the server to check when they are
 * swapped for the mod's unlit torch blocks, and when they are left alone: when they are too far
 * away, after they have been removed, or when the delay is 0. The @BeforeEach sets a 1-second
 * delay, so a full sequence takes ONE_SECOND_SEQUENCE ticks: 20 + 20 + 40 + 4 + 1 = 85. A last
 * test checks the unlit blocks' registration, their light level and their flame particles.
 */
package com.dorvelix.multiplayerspawners;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorvelix.multiplayerspawners.config.ModConfig;
import com.dorvelix.multiplayerspawners.registration.ModBlocksItems;

import net.minecraft.class_1827;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2555;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Torches going out near spawners, the unlit torches. */
class TorchTest extends FabricScene {
    /** One second of delay, up to a second of stagger, the 2-second wind-up and the 4-tick beam. */
    private static final int ONE_SECOND_SEQUENCE = 20 + 20 + 40 + 4 + 1;
    private class_3222 alice;

    @BeforeEach
    void placer() {
        // Alice stands at (20, 20), away from the spawner, and places all the torches.
        alice = join("Alice", 20, 20);
        ModConfig.SERVER.torchExtinguishDelaySeconds.set(1);
    }

    @Test
    void torchNearSpawnerGoesOutAfterTheDelayWithEffects() {
        class_2338 torch = new class_2338(11, 64, 8);
        host.place(alice, torch, "minecraft:torch", class_2350.field_11036);
        host.tick(19);
        // At 19 ticks, short of the 1-second delay, the torch 3 blocks from the spawner has not
        // changed.
        assertTrue(level.method_8320(torch).method_27852(class_2246.field_10336));

        // The remaining 66 ticks complete the 85-tick sequence.
        host.tick(ONE_SECOND_SEQUENCE - 19);

        assertTrue(level.method_8320(torch).method_27852(ModBlocksItems.UNLIT_TORCH.get()));
        assertTrue(level.sounds.stream().anyMatch(s -> s.startsWith("minecraft:block.fire.extinguish")));
        // The swap comes with the extinguish sound and more than 10 particles.
        assertTrue(level.particles.size() > 10);
    }

    @Test
    void wallTorchGoesOutKeepingItsFacing() {
        class_2338 torch = new class_2338(8, 64, 12);
        host.place(alice, torch, "minecraft:torch", class_2350.field_11035);
        assertTrue(level.method_8320(torch).method_27852(class_2246.field_10099));

        host.tick(ONE_SECOND_SEQUENCE);

        class_2680 state = level.method_8320(torch);
        assertTrue(state.method_27852(ModBlocksItems.UNLIT_WALL_TORCH.get()));
        // The unlit wall torch keeps the direction the torch was placed with.
        assertEquals(class_2350.field_11035, state.method_11654(class_2555.field_11731));
    }

    @Test
    void farTorchRemovedTorchAndZeroDelayAreLeftAlone() {
        class_2338 far = new class_2338(16, 64, 8);
        // The far torch is 8 blocks along x from the spawner and the other one is 3.
        class_2338 removed = new class_2338(11, 64, 8);
        host.place(alice, far, "minecraft:torch", class_2350.field_11036);
        host.place(alice, removed, "minecraft:torch", class_2350.field_11036);
        host.tick(10);
        // The near torch is removed after 10 ticks, before its delay has run out.
        level.method_8652(removed, class_2246.field_10124.method_9564(), 3);
        host.tick(ONE_SECOND_SEQUENCE);
        assertTrue(level.method_8320(far).method_27852(class_2246.field_10336));
        // The far torch stays lit, and the removed position stays air, so no unlit torch is put
        // where no torch remains.
        assertTrue(level.method_8320(removed).isAir());

        ModConfig.SERVER.torchExtinguishDelaySeconds.set(0);
        class_2338 near = new class_2338(8, 64, 10);
        host.place(alice, near, "minecraft:torch", class_2350.field_11036);
        host.tick(ONE_SECOND_SEQUENCE);
        // With the delay at 0, a torch 2 blocks away is unchanged after the full sequence.
        assertTrue(level.method_8320(near).method_27852(class_2246.field_10336));
    }

    @Test
    void unlitTorchesAreRegisteredDarkAndWithoutFlames() {
        class_2338 pos = new class_2338(0, 64, 0);
        for (String name : new String[] {"unlit_torch", "unlit_wall_torch"}) {
            var block = class_7923.field_41175.method_10223(class_2960.method_60655("multiplayerspawners", name));
            class_2680 state = block.method_9564();
            assertEquals(0, block.lightEmission(state));
            // Each unlit block emits light 0, and its display tick is called so that any particle
            // it adds would be recorded.
            block.method_9496(state, level, pos, level.random);
        }
        assertTrue(level.particles.isEmpty());
        class_2246.field_10336.method_9496(class_2246.field_10336.method_9564(), level, pos, level.random);
        // Neither unlit block added a particle, while the lit torch's display tick adds one, which
        // shows that the check can see particles.
        assertEquals(1, level.particles.size());
        // The unlit torch also has a registered item of class_1827.
        assertTrue(class_7923.field_41178.method_10223(class_2960.method_60655("multiplayerspawners", "unlit_torch")) instanceof class_1827);
    }
}
