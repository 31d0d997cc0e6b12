/*
 * Sends spawner visibility state from the server to clients on Fabric and applies it on the
 * client. Server code reaches one player, every player tracking a position, or every available
 * chunk around a player; the chunk path gathers qualifying spawners, splits them into payloads of
 * up to 100 updates and marks them as full sync. On the client, each received payload is handed to
 * the client thread and its updates are passed in turn to ClientSpawnerData. init registers the
 * payload type that every send relies on, and initClient belongs on the client only.
 */
package com.dorvelix.multiplayerspawners.network;

import com.dorvelix.multiplayerspawners.Constants;
import com.dorvelix.multiplayerspawners.client.ClientSpawnerData;
import com.dorvelix.multiplayerspawners.config.ModConfig;
import com.dorvelix.multiplayerspawners.util.SpawnerDataAccessor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2636;
import net.minecraft.class_2818;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Fabric-specific network handler implementation.
 */
public class FabricNetworkHandler extends NetworkHandler {

    @Override
    public void init() {
        // Register Fabric payload type
        PayloadTypeRegistry.playS2C().register(
            SpawnerStatePayload.TYPE,
            SpawnerStatePayload.STREAM_CODEC
        );

        Constants.debug("Fabric network handler initialized");
    }

    /**
     * Initialize Fabric client-side network handlers.
     */
    @Environment(EnvType.CLIENT)
    public static void initClient() {
        // The receiver callback is moved onto the client thread with execute, so ClientSpawnerData
        // is changed there and not on the network thread.
        ClientPlayNetworking.registerGlobalReceiver(SpawnerStatePayload.TYPE, (payload, context) -> {
            context.client().execute(() -> handleClientPacket(payload));
        });
        Constants.debug("Fabric client network handler initialized with payload processing");
    }

    /**
     * Handle incoming packet on the client side.
     */
    @Environment(EnvType.CLIENT)
    private static void handleClientPacket(SpawnerStatePayload payload) {
        // Updates are applied in list order; the payload's isFullSync flag is not read here.
        for (SpawnerStatePacket.SpawnerUpdate update : payload.updates()) {
            ClientSpawnerData.updateSpawnerState(update.pos, update.disabledPlayers, update.treatedAsVanilla);
        }
    }

    @Override
    public void sendSpawnerStateToPlayer(class_3222 player, class_2338 pos, Set<String> disabledPlayers, boolean isFullSync, boolean treatedAsVanilla) {
        List<SpawnerStatePacket.SpawnerUpdate> updates = new ArrayList<>();
        // The set is copied so later changes to the spawner's own set cannot alter the payload
        // before it is encoded.
        updates.add(new SpawnerStatePacket.SpawnerUpdate(pos, new HashSet<>(disabledPlayers), treatedAsVanilla));

        SpawnerStatePayload payload = new SpawnerStatePayload(updates, isFullSync);
        ServerPlayNetworking.send(player, payload);
    }

    @Override
    public void sendSpawnerStateToTracking(class_1937 level, class_2338 pos, Set<String> disabledPlayers, boolean treatedAsVanilla) {
        // Only server levels have tracking players to look up; for any other level nothing is
        // sent.
        if (level instanceof class_3218 serverLevel) {
            List<SpawnerStatePacket.SpawnerUpdate> updates = new ArrayList<>();
            updates.add(new SpawnerStatePacket.SpawnerUpdate(pos, new HashSet<>(disabledPlayers), treatedAsVanilla));

            // One payload is built and reused for every tracking player, always marked as not a
            // full sync.
            SpawnerStatePayload payload = new SpawnerStatePayload(updates, false);

            for (class_3222 player : PlayerLookup.tracking(serverLevel, pos)) {
                ServerPlayNetworking.send(player, payload);
            }
        }
    }

    @Override
    protected void sendBatchedStatesToPlayer(class_3222 player, List<SpawnerStatePacket.SpawnerUpdate> updates, boolean isFullSync) {
        if (updates.isEmpty()) {
            return;
        }

        int batchSize = 100;
        // Example: 250 updates give slices 0–100, 100–200 and 200–250, so three payloads; each
        // slice is a view on updates, not a copy.
        for (int i = 0; i < updates.size(); i += batchSize) {
            int end = Math.min(updates.size(), i + batchSize);
            List<SpawnerStatePacket.SpawnerUpdate> batch = updates.subList(i, end);

            SpawnerStatePayload payload = new SpawnerStatePayload(batch, isFullSync);
            ServerPlayNetworking.send(player, payload);
        }
    }

    @Override
    public void sendAllSpawnerStatesToPlayer(class_3222 player) {
        if (player.method_37908() instanceof class_3218 serverLevel) {
            int viewDistance = serverLevel.method_8503().method_3760().method_14568();
            class_2338 playerPos = player.method_24515();
            // Shifting right by 4 turns block coordinates into chunk coordinates with floor
            // rounding, so x = 35 gives chunk 2 and x = -1 gives chunk -1.
            int chunkX = playerPos.method_10263() >> 4;
            int chunkZ = playerPos.method_10260() >> 4;

            // Covers a square of (2 × viewDistance + 1)² chunks around the player; a view distance
            // of 10 checks 441 chunks, and each chunk sends its own batches.
            for (int dx = -viewDistance; dx <= viewDistance; dx++) {
                for (int dz = -viewDistance; dz <= viewDistance; dz++) {
                    class_2818 chunk = serverLevel.method_14178().method_12126(
                        chunkX + dx, chunkZ + dz, false
                    );
                    // Chunks that come back null are skipped, so only chunks the server returns
                    // here get synced.
                    if (chunk != null) {
                        sendChunkSpawnerStatesToPlayer(player, chunk);
                    }
                }
            }
        }
    }

    @Override
    public void sendChunkSpawnerStatesToPlayer(class_3222 player, class_2818 chunk) {
        List<SpawnerStatePacket.SpawnerUpdate> updates = new ArrayList<>();

        chunk.method_12214().forEach((pos, blockEntity) -> {
            if (blockEntity instanceof class_2636 spawnerBlockEntity) {
                SpawnerDataAccessor accessor = (SpawnerDataAccessor) spawnerBlockEntity.method_11390();
                Set<String> disabledPlayers = accessor.multiplayerspawners$getDisabledPlayers();
                // A spawner counts as vanilla only when it was placed by a player and the server
                // config option is on.
                boolean treatedAsVanilla = accessor.multiplayerspawners$isPlayerPlaced() &&
                    ModConfig.SERVER.treatPlacedSpawnersAsVanilla.get();

                // Spawners with no disabled players and no vanilla treatment are left out, so a
                // chunk without any qualifying spawner sends nothing.
                if (!disabledPlayers.isEmpty() || treatedAsVanilla) {
                    updates.add(new SpawnerStatePacket.SpawnerUpdate(pos, new HashSet<>(disabledPlayers), treatedAsVanilla));
                }
            }
        });

        if (!updates.isEmpty()) {
            sendBatchedStatesToPlayer(player, updates, true);
        }
    }
}
