package com.dorvelix.multiplayerspawners.util;

import com.dorvelix.multiplayerspawners.Constants;
import com.dorvelix.multiplayerspawners.config.ModConfig;
import com.dorvelix.multiplayerspawners.registration.ModBlocksItems;

import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2555;
import net.minecraft.class_2636;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

import org.joml.Vector3f;

public class TorchTracker {

    // Stores TORCH_POSITION -> ServerTick when the torch was placed.
    private static final Map<class_5321<class_1937>, Map<class_2338, Long>> trackedTorches = new ConcurrentHashMap<>();
    /**
     * Tasks hold absolute server ticks and are polled once per server tick. A concurrent queue
     * lets tasks be added while it is being iterated.
     */
    private static final Queue<ScheduledTask> scheduledTasks = new ConcurrentLinkedQueue<>();

    // Base distances and timings - 7 blocks
    private static final int SPAWNER_DISTANCE = 7;
    private static final int SHOT_DELAY_TICKS = 40; // 2 seconds wind-up
    private static final int PARTICLE_BEAM_DURATION_TICKS = 4; // 0.2 seconds - INSTANT
    private static final double PARTICLE_STEP_SIZE = 0.15;

    private static class ScheduledTask {
        final long executeAtTick;
        final Runnable task;

        ScheduledTask(long executeAtTick, Runnable task) {
            this.executeAtTick = executeAtTick;
            this.task = task;
        }
    }

    /**
     * Get the extinguish delay in ticks from config.
     */
    private static int getExtinguishDelayTicks() {
        int seconds = ModConfig.SERVER.torchExtinguishDelaySeconds.get();
        if (seconds <= 0) return 0; // Disabled
        // Example: 30 s gives 600 ticks. Zero or negative values disable the feature and give 0.
        return seconds * 20; // Convert seconds to ticks
    }

    /**
     * Check if torch extinguishing is enabled.
     */
    private static boolean isTorchExtinguishingEnabled() {
        return ModConfig.SERVER.torchExtinguishDelaySeconds.get() > 0;
    }

    /**
     * Get the exact position of the flame tip (highest point) of a torch.
     */
    private static class_243 getTorchTipPosition(class_2338 torchPos, class_2680 torchState) {
        class_243 basePos = class_243.method_24953(torchPos);

        if (torchState.method_27852(class_2246.field_10336)) {
            // Regular torch: flame tip is at the very tip, about 0.875 blocks up from the base
            // But the "center" of the block is at 0.5, so the tip is at ~0.875 - 0.5 = 0.375 above center
            // Let's use 0.4 for a bit of margin
            return basePos.method_1031(0, 0.4, 0);
        } else if (torchState.method_27852(class_2246.field_10099)) {
            // Wall torch: flame tip is at the top-front of the torch
            class_2350 facing = torchState.method_11654(class_2555.field_11731);

            // Wall torch geometry
            double wallOffset = 0.1875;     // Distance from wall center (3/16 blocks)
            double torchLength = 0.4375;    // Length of torch stick (7/16 blocks)
            double tipHeight = 0.5;         // Vertical height of the flame tip (in the middle of the block)

            // Calculate the position of the flame tip based on the wall's direction
            return switch (facing) {
                // The tip sits 0.1875 + 0.4375 = 0.625 blocks from the base along the facing
                // direction and 0.5 up. Facings not listed use no horizontal offset.
                case field_11043 -> basePos.method_1031(0, tipHeight, -wallOffset - torchLength);
                case field_11035 -> basePos.method_1031(0, tipHeight, wallOffset + torchLength);
                case field_11039 -> basePos.method_1031(-wallOffset - torchLength, tipHeight, 0);
                case field_11034 -> basePos.method_1031(wallOffset + torchLength, tipHeight, 0);
                default -> basePos.method_1031(0, tipHeight, 0);
            };
        }

        return basePos.method_1031(0, 0.5, 0); // Default, center of the block
    }

    /**
     * Finds a non-player-placed spawner within range of the torch - 7 blocks
     */
    private static class_2338 findNearbySpawner(class_1937 level, class_2338 centerPos) {
        class_2338 nearestSpawner = null;
        // The check below also requires at most 49, so the 50 never admits anything further. The
        // effective limit is 7² = 49. The scan box is 15×15×15, and its corners reach about 12.1
        // blocks, which the squared-distance test cuts. Ties keep the first spawner found.
        double nearestDistanceSq = 50; // 7^2 = 49, with a small buffer

        for (class_2338 pos : class_2338.method_10097(centerPos.method_10069(-SPAWNER_DISTANCE, -SPAWNER_DISTANCE, -SPAWNER_DISTANCE),
                centerPos.method_10069(SPAWNER_DISTANCE, SPAWNER_DISTANCE, SPAWNER_DISTANCE))) {

            if (level.method_8320(pos).method_27852(class_2246.field_10260)) {
                // With treatPlacedSpawnersAsVanilla on, spawners flagged as player-placed are
                // skipped. With it off, or with no class_2636 block entity present, every matching
                // block counts. The cast requires method_11390's result to implement
                // SpawnerDataAccessor and throws otherwise.
                if (ModConfig.SERVER.treatPlacedSpawnersAsVanilla.get() &&
                        level.method_8321(pos) instanceof class_2636 spawnerBlockEntity) {
                    SpawnerDataAccessor spawnerData = (SpawnerDataAccessor) spawnerBlockEntity.method_11390();
                    if (spawnerData.multiplayerspawners$isPlayerPlaced()) {
                        continue;
                    }
                }

                double distanceSq = centerPos.method_10262(pos);
                if (distanceSq <= SPAWNER_DISTANCE * SPAWNER_DISTANCE && distanceSq < nearestDistanceSq) {
                    nearestDistanceSq = distanceSq;
                    nearestSpawner = pos.method_10062();
                }
            }
        }

        return nearestSpawner;
    }

    /**
     * Tracks a torch's placement.
     */
    public static void addTorch(class_1937 level, class_2338 pos) {
        // The server lookup further down relies on this early return for client levels.
        if (level.method_8608()) return;

        // Check if torch extinguishing is enabled
        if (!isTorchExtinguishingEnabled()) {
            Constants.logTorchMechanics("Torch extinguishing is disabled. Torch at {} will not be tracked.", pos);
            return;
        }

        // A torch with no spawner in range is never tracked, and a spawner added later does not
        // cause a re-check.
        class_2338 nearestSpawner = findNearbySpawner(level, pos);

        if (nearestSpawner == null) {
            Constants.logTorchMechanics("Torch at {} is safe. No spawner in extinguish range.", pos);
            return; // No spawners nearby to threaten the torch
        }

        // This is the same server-wide tick counter read in onServerTick, so timestamps are
        // comparable across dimensions.
        long serverTickCount = level.method_8503().method_3780();

        // A second add at the same position overwrites the tick, which restarts the timer.
        trackedTorches.computeIfAbsent(level.method_27983(), k -> new ConcurrentHashMap<>())
                .put(pos, serverTickCount);

        int delaySeconds = ModConfig.SERVER.torchExtinguishDelaySeconds.get();
        Constants.logTorchMechanics("Spawner at {} is in range of new torch at {}. Starting {}-second extinguish timer.",
                nearestSpawner, pos, delaySeconds);
    }

    /**
     * Stops tracking a torch.
     */
    public static void removeTorch(class_1937 level, class_2338 pos) {
        if (level.method_8608()) return;

        Map<class_2338, Long> torchesInDim = trackedTorches.get(level.method_27983());
        if (torchesInDim != null) {
            // An emptied dimension map is kept here and removed during the next server tick pass.
            torchesInDim.remove(pos);
            Constants.logTorchMechanics("Stopped tracking torch at {}", pos);
        }
    }

    /**
     * The main logic loop, time-based.
     */
    public static void onServerTick(MinecraftServer server) {
        // Handle scheduled tasks first
        processScheduledTasks(server);

        // Check if feature is disabled
        if (!isTorchExtinguishingEnabled()) {
            // Clear all tracked torches if feature is disabled
            if (!trackedTorches.isEmpty()) {
                Constants.logTorchMechanics("Torch extinguishing disabled - clearing {} tracked torches.",
                        trackedTorches.values().stream().mapToInt(Map::size).sum());
                // Only the torch map is cleared. Shots already queued still fire, because
                // scheduled tasks are processed before this check.
                trackedTorches.clear();
            }
            return;
        }

        if (trackedTorches.isEmpty()) return; // Quick exit if there is nothing to do.

        long currentTime = server.method_3780();
        int extinguishDelayTicks = getExtinguishDelayTicks();

        // Add periodic debug info
        if (currentTime % 600 == 0) { // Every 30 seconds
            int totalTorches = trackedTorches.values().stream().mapToInt(Map::size).sum();
            if (totalTorches > 0) {
                Constants.debug("Tracking {} threatened torches across {} dimensions (delay: {}s)",
                        totalTorches, trackedTorches.size(), extinguishDelayTicks / 20);
            }
        }

        Iterator<Map.Entry<class_5321<class_1937>, Map<class_2338, Long>>> dimIterator = trackedTorches.entrySet().iterator();

        while (dimIterator.hasNext()) {
            Map.Entry<class_5321<class_1937>, Map<class_2338, Long>> dimEntry = dimIterator.next();
            class_5321<class_1937> dimensionKey = dimEntry.getKey();
            Map<class_2338, Long> torchesInDim = dimEntry.getValue();

            class_3218 level = server.method_3847(dimensionKey);
            // The entries are left in place, not dropped, and are checked again once the level is
            // available.
            if (level == null) {
                Constants.debug("Level is null for dimension {}, skipping torch checks.", dimensionKey.method_29177());
                continue;
            }

            Iterator<Map.Entry<class_2338, Long>> iterator = torchesInDim.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<class_2338, Long> entry = iterator.next();
                class_2338 pos = entry.getKey();
                long placementTime = entry.getValue();

                // Calculate how long the torch has been threatened - using a configurable delay
                long ticksElapsed = currentTime - placementTime;

                // Once the delay is met, perform a final check and start the shooting process.
                // Check every 20 ticks (1 second) to see if it's time to act.
                if ((currentTime + pos.hashCode()) % 20 != 0 && ticksElapsed < extinguishDelayTicks + 20) {
                    // A torch is examined only on ticks where currentTime plus its hash is a
                    // multiple of 20, which spreads checks over ticks. Once it is 20 or more ticks
                    // overdue it is examined every tick, so it cannot be skipped. Example: with a
                    // delay of 600 and placement at tick 1000, action comes somewhere in ticks
                    // 1600 to 1619 and never later than 1620. A negative sum still hits zero on
                    // multiples of 20.
                    continue;
                }

                // If the torch has not yet reached the required threatened duration, leave it be.
                if (ticksElapsed < extinguishDelayTicks) {
                    continue;
                }

                // The torch has been threatened long enough. Now we finally pull the trigger, and the torch is no longer tracked.
                iterator.remove();

                // The entry was removed before these checks, so each torch gets exactly one final
                // check. If no spawner is found now, the torch stays lit and is not tracked again
                // unless addTorch runs for it again.
                Constants.logTorchMechanics("Checking torch at {} after delay of {} ticks ({}s) (placed at tick {}, current tick {}).",
                        pos, extinguishDelayTicks, extinguishDelayTicks / 20, placementTime, currentTime);

                class_2680 currentState = level.method_8320(pos);
                if (!currentState.method_27852(class_2246.field_10336) && !currentState.method_27852(class_2246.field_10099)) {
                    Constants.logTorchMechanics("Block at {} is no longer a torch. Current block: {}. Ignoring.", pos, currentState.method_26204());
                    continue; // The torch was already removed or changed state.
                }

                // Last check
                Constants.logTorchMechanics("Torch at {} still exists. Re-checking for nearby spawners (extinguish distance {}).", pos, SPAWNER_DISTANCE);
                class_2338 nearestSpawner = findNearbySpawner(level, pos);
                if (nearestSpawner != null) {
                    // Log more details about when and what is shooting
                    double distanceToSpawner = Math.sqrt(pos.method_10262(nearestSpawner));
                    Constants.debug("Spawner at {} will target torch at {} after additional delay (distance: {} <= {})",
                            nearestSpawner, pos, String.format("%.1f", distanceToSpawner), SPAWNER_DISTANCE);

                    // Schedule the "shot" to happen after the wind-up delay.
                    scheduleTask(server, SHOT_DELAY_TICKS, () -> {
                        // The block is read again when the shot fires because it may have changed
                        // during the 40-tick wind-up. Full timeline: delay, then 40 ticks, then
                        // the beam, then 4 ticks until the block changes. Example: a 30 s delay
                        // gives about 644 ticks after placement, plus up to 19 from staggering.
                        class_2680 finalState = level.method_8320(pos);
                        if (finalState.method_27852(class_2246.field_10336) || finalState.method_27852(class_2246.field_10099)) {
                            beginTorchExtinguishSequence(level, pos, finalState, nearestSpawner);
                        }
                    });
                } else {
                    Constants.debug("No spawner found nearby. Torch at {} is now safe and remains lit.", pos);
                }
            }

            // Clean up the dimension's map if it's empty.
            if (torchesInDim.isEmpty()) {
                // A dimension map left empty by removeTorch is only dropped here, on the next
                // pass.
                dimIterator.remove();
            }
        }
    }

    /**
     * Process scheduled tasks that should run after a delay
     */
    private static void processScheduledTasks(MinecraftServer server) {
        long currentTick = server.method_3780();

        Iterator<ScheduledTask> iterator = scheduledTasks.iterator();
        while (iterator.hasNext()) {
            ScheduledTask task = iterator.next();
            // A due task is removed even if it threw, so failures are logged and never retried.
            // Tasks queued while this loop runs (a beam frame with delay 0) may run in this same
            // pass, since the concurrent queue allows adding during iteration.
            if (currentTick >= task.executeAtTick) {
                try {
                    task.task.run();
                } catch (Exception e) {
                    Constants.LOG.error("Error executing scheduled task", e);
                }
                iterator.remove();
            }
        }
    }

    /**
     * Initiates the torch extinguishing sequence, including particle effects and playing sound.
     */
    private static void beginTorchExtinguishSequence(class_3218 level, class_2338 torchPos, class_2680 torchState, class_2338 spawnerPos) {
        // Create immediate particle beam
        createParticleBeam(level, spawnerPos, torchPos, torchState);

        // Play charging sound
        level.method_8396(null, spawnerPos, class_3417.field_14588, class_3419.field_15251, 0.8F, 1.2F);

        // Extinguish torch
        scheduleTask(level.method_8503(), PARTICLE_BEAM_DURATION_TICKS, () -> {
            // The block changes right after the last beam frame, at offset
            // PARTICLE_BEAM_DURATION_TICKS - 1.
            class_2680 currentState = level.method_8320(torchPos);
            if (currentState.method_27852(class_2246.field_10336) || currentState.method_27852(class_2246.field_10099)) {
                extinguishTorchWithEffects(level, torchPos, currentState, spawnerPos);
            }
        });
    }

    /**
     * Create an instant particle beam from spawner to torch
     */
    private static void createParticleBeam(class_3218 level, class_2338 spawnerPos, class_2338 torchPos, class_2680 torchState) {
        class_243 start = class_243.method_24953(spawnerPos);
        class_243 end = getTorchTipPosition(torchPos, torchState);

        class_243 direction = end.method_1020(start);
        double distance = direction.method_1033();
        class_243 step = direction.method_1029().method_1021(PARTICLE_STEP_SIZE);

        // This truncates. A distance of 5.0 gives 33 particles. A distance under 0.15 gives 0, so
        // no beam particles are drawn and only the impact puff remains.
        int particleCount = (int)(distance / PARTICLE_STEP_SIZE);

        // Spawn particle beam over different ticks to make it smooth
        for (int tick = 0; tick < PARTICLE_BEAM_DURATION_TICKS; tick++) {
            int currentTick = tick;
            scheduleTask(level.method_8503(), tick, () -> {
                double progress = (double)currentTick / PARTICLE_BEAM_DURATION_TICKS;
                // Frames run at progress 0, 0.25, 0.5 and 0.75, so the beam never draws its full
                // length. Example: with particleCount 33, frames draw 1, 9, 17 and 25 particles.
                // Only the last frame also adds the impact puff.
                int currentParticleCount = (int)(particleCount * progress);

                // The second bound keeps the i <= form from drawing past the end of the beam.
                for (int i = 0; i <= currentParticleCount && i < particleCount; i++) {
                    class_243 particlePos = start.method_1019(step.method_1021(i));

                    // Use a custom particle for a dark, magical beam
                    class_2390 darkWitherDust = new class_2390(
                            new Vector3f(0.05f, 0.05f, 0.1f), // Very dark blue-black
                            0.6f  // Base size
                    );

                    // Only create particles on the server - visible to all players
                    level.method_14199(darkWitherDust,
                            particlePos.field_1352, particlePos.field_1351, particlePos.field_1350,
                            1, 0.005, 0.005, 0.005, 0.0);

                    // Only add extra particles occasionally
                    if (i % 2 == 0) {
                        // Add a tiny bit of pure black for contrast
                        class_2390 tinyBlackDust = new class_2390(
                                new Vector3f(0.02f, 0.02f, 0.02f),
                                0.45000002f
                        );

                        level.method_14199(tinyBlackDust,
                                particlePos.field_1352, particlePos.field_1351, particlePos.field_1350,
                                1, 0.003, 0.003, 0.003, 0.0);
                    }
                }

                // Add a dark impact effect at the end
                if (progress > 0.5) {
                    class_2390 darkWitherDust = new class_2390(
                            new Vector3f(0.05f, 0.05f, 0.1f),
                            0.6f
                    );

                    level.method_14199(darkWitherDust,
                            end.field_1352, end.field_1351, end.field_1350,
                            3, 0.01, 0.01, 0.01, 0.0);
                }
            });
        }
    }

    /**
     * Extinguish torch with visual effects matching the particle beam
     */
    private static void extinguishTorchWithEffects(class_3218 level, class_2338 pos, class_2680 oldState, class_2338 spawnerPos) {
        class_243 torchTip = getTorchTipPosition(pos, oldState);

        // Create immediate dark void explosion at the torch tip
        class_2390 darkMagicDust = new class_2390(
                new Vector3f(0.1f, 0.02f, 0.15f), // Dark purple-black
                0.25f
        );

        class_2390 smallBlackDust = new class_2390(
                new Vector3f(0.02f, 0.02f, 0.02f), // Almost pure black
                0.2f
        );

        // Create a small black explosion
        level.method_14199(darkMagicDust,
                torchTip.field_1352, torchTip.field_1351, torchTip.field_1350,
                6, 0.02, 0.02, 0.02, 0.0);

        level.method_14199(smallBlackDust,
                torchTip.field_1352, torchTip.field_1351, torchTip.field_1350,
                4, 0.015, 0.015, 0.015, 0.0);

        // Add some extra particles for a supernatural feel
        level.method_14199(class_2398.field_11239,
                torchTip.field_1352, torchTip.field_1351, torchTip.field_1350,
                4, 0.02, 0.02, 0.02, 0.01);

        // Add some more particles
        level.method_14199(class_2398.field_11237,
                torchTip.field_1352, torchTip.field_1351, torchTip.field_1350,
                3, 0.04, 0.04, 0.04, 0.01);

        // Sound with lower pitch
        level.method_8396(null, pos,
                class_3417.field_15102, class_3419.field_15245,
                1.0F, 0.8F
        );

        // Add a quiet disappearance sound
        level.method_8396(null, pos,
                class_3417.field_14688, class_3419.field_15245,
                0.2F, 1.5F
        );

        // Set the torch to unlit version
        class_2680 newState = null;
        if (oldState.method_27852(class_2246.field_10336)) {
            newState = ModBlocksItems.UNLIT_TORCH.get().method_9564();
        } else if (oldState.method_27852(class_2246.field_10099)) {
            // The facing is copied so the unlit wall torch keeps the same orientation.
            newState = ModBlocksItems.UNLIT_WALL_TORCH.get().method_9564()
                    .method_11657(class_2555.field_11731, oldState.method_11654(class_2555.field_11731));
        }

        if (newState != null) {
            // Update block without any additional delay after the particle effect
            level.method_8652(pos, newState, class_2248.field_31036);

            double distance = Math.sqrt(pos.method_10262(spawnerPos));
            int delaySeconds = ModConfig.SERVER.torchExtinguishDelaySeconds.get();
            Constants.debug("Spawner at {} extinguished torch at {} after {}s delay (distance: {})",
                    spawnerPos, pos, delaySeconds, String.format("%.1f", distance));
        }
    }

    /**
     * Schedule a task to run after a delay
     */
    private static void scheduleTask(MinecraftServer server, int delayTicks, Runnable task) {
        // A delay of 0 makes the task due in the current tick.
        long executeTime = server.method_3780() + delayTicks;
        scheduledTasks.offer(new ScheduledTask(executeTime, task));
    }

    /**
     * Clears all tracked torches and scheduled tasks
     */
    public static void clear() {
        // Dropping scheduled tasks also cancels pending shots, so torches that are mid-sequence
        // stay lit.
        trackedTorches.clear();
        scheduledTasks.clear();
        Constants.debug("Cleared torch tracker and scheduled tasks.");
    }

    /**
     * Get current delay setting in seconds (for debugging/info purposes)
     */
    public static int getCurrentDelaySeconds() {
        // This is the raw config value. Zero or below means extinguishing is disabled.
        return ModConfig.SERVER.torchExtinguishDelaySeconds.get();
    }
}
