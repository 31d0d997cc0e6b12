/*
 * Registers a spawner-state packet type with NeoForge and pushes per-spawner disabled-player sets
 * and a treated-as-vanilla flag from server to clients, where each entry is stored in
 * ClientSpawnerData. The static initialized flag, set only when payload registration runs, gates
 * the send paths, so sends before that are silently dropped. Whole-area syncs go from
 * sendAllSpawnerStatesToPlayer through one call per loaded nearby chunk into
 * sendChunkSpawnerStatesToPlayer, which collects entries and hands them to
 * sendBatchedStatesToPlayer for splitting into packets. Single-spawner changes go straight to one
 * player or to every player tracking the spawner's chunk.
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

import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_1937;
import net.minecraft.class_2636;
import net.minecraft.class_2818;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "multiplayerspawners", bus = EventBusSubscriber.Bus.MOD)
public class NeoForgeNetworkHandler extends NetworkHandler {
    private static boolean initialized = false;

    @SubscribeEvent
    public static void registerPayloads(final RegisterPayloadHandlersEvent event) {
        final PayloadRegistrar registrar = event.registrar("multiplayerspawners")
                .versioned("4");

        registrar.playToClient(
                SpawnerStatePayload.TYPE,
                SpawnerStatePayload.STREAM_CODEC,
                NeoForgeNetworkHandler::handleClientPayload
        );

        initialized = true;
        Constants.debug("NeoForge network handler registered payloads");
    }

    private static void handleClientPayload(final SpawnerStatePayload payload, final IPayloadContext context) {
        // Work is deferred through the context so the client store is updated on the main thread
        // rather than on the network thread that decoded the packet.
        context.enqueueWork(() -> handleClientPacket(payload));
    }

    @OnlyIn(Dist.CLIENT)
    private static void handleClientPacket(SpawnerStatePayload payload) {
        Constants.debug("CLIENT: Received spawner state packet with {} updates, isFullSync: {}",
                payload.updates().size(), payload.isFullSync());
        // Each update replaces the stored state for its position; a full-sync flag is logged but
        // not otherwise acted on here.
        for (SpawnerStatePacket.SpawnerUpdate update : payload.updates()) {
            Constants.debug("CLIENT: Processing update for pos {}, disabledPlayers: {}, treatedAsVanilla: {}",
                    update.pos, update.disabledPlayers, update.treatedAsVanilla);
            ClientSpawnerData.updateSpawnerState(update.pos, update.disabledPlayers, update.treatedAsVanilla);
        }
    }

    @Override
    public void init() {
        Constants.debug("NeoForge network handler initialized");
    }

    @Override
    public void sendSpawnerStateToPlayer(class_3222 player, class_2338 pos, Set<String> disabledPlayers, boolean isFullSync, boolean treatedAsVanilla) {
        if (!initialized) return;

        List<SpawnerStatePacket.SpawnerUpdate> updates = new ArrayList<>();
        // The disabled set is copied so later changes to the caller's set do not alter the queued
        // packet.
        updates.add(new SpawnerStatePacket.SpawnerUpdate(pos, new HashSet<>(disabledPlayers), treatedAsVanilla));

        SpawnerStatePayload payload = new SpawnerStatePayload(updates, isFullSync);
        PacketDistributor.sendToPlayer(player, payload);
    }

    @Override
    public void sendSpawnerStateToTracking(class_1937 level, class_2338 pos, Set<String> disabledPlayers, boolean treatedAsVanilla) {
        // The pattern test both skips non-server levels and binds serverLevel for the chunk
        // lookup.
        if (!initialized || !(level instanceof class_3218 serverLevel)) return;

        class_2818 chunk = serverLevel.method_8500(pos);
        List<SpawnerStatePacket.SpawnerUpdate> updates = new ArrayList<>();
        updates.add(new SpawnerStatePacket.SpawnerUpdate(pos, new HashSet<>(disabledPlayers), treatedAsVanilla));

        // Tracking broadcasts are always marked as partial updates, never full syncs.
        SpawnerStatePayload payload = new SpawnerStatePayload(updates, false);
        PacketDistributor.sendToPlayersTrackingChunk(serverLevel, chunk.method_12004(), payload);
    }

    @Override
    protected void sendBatchedStatesToPlayer(class_3222 player, List<SpawnerStatePacket.SpawnerUpdate> updates, boolean isFullSync) {
        if (updates.isEmpty() || !initialized) return;

        final int batchSize = 100;  // Updates per packet

        // For 250 updates this sends three packets covering indices 0–99, 100–199 and 200–249,
        // each carrying the same isFullSync value.
        for (int i = 0; i < updates.size(); i += batchSize) {
            int end = Math.min(updates.size(), i + batchSize);
            // The batch is a subList view of the caller's list, not a copy.
            List<SpawnerStatePacket.SpawnerUpdate> batch = updates.subList(i, end);
            SpawnerStatePayload payload = new SpawnerStatePayload(batch, isFullSync);
            PacketDistributor.sendToPlayer(player, payload);
        }
    }

    @Override
    public void sendAllSpawnerStatesToPlayer(class_3222 player) {
        if (!(player.method_37908() instanceof class_3218 serverLevel)) return;

        // The square scanned is (2·viewDistance+1)² chunks, for example 441 chunks at a view
        // distance of 10, each possibly producing its own packets.
        int viewDistance = serverLevel.method_8503().method_3760().method_14568();
        class_2338 playerPos = player.method_24515();
        // Shifting right by 4 floor-divides by 16, so block x 17 gives chunk 1 and block x -1
        // gives chunk -1.
        int chunkX = playerPos.method_10263() >> 4;
        int chunkZ = playerPos.method_10260() >> 4;

        for (int dx = -viewDistance; dx <= viewDistance; dx++) {
            for (int dz = -viewDistance; dz <= viewDistance; dz++) {
                // Passing false asks only for an existing chunk; when none is returned the null
                // check skips that position instead of loading it.
                class_2818 chunk = serverLevel.method_14178().method_12126(chunkX + dx, chunkZ + dz, false);
                if (chunk != null) {
                    sendChunkSpawnerStatesToPlayer(player, chunk);
                }
            }
        }
    }

    @Override
    public void sendChunkSpawnerStatesToPlayer(class_3222 player, class_2818 chunk) {
        if (!initialized) return;

        List<SpawnerStatePacket.SpawnerUpdate> updates = new ArrayList<>();
        chunk.method_12214().forEach((pos, blockEntity) -> {
            if (blockEntity instanceof class_2636 spawnerBlockEntity) {
                SpawnerDataAccessor accessor = (SpawnerDataAccessor) spawnerBlockEntity.method_11390();
                Set<String> disabledPlayers = accessor.multiplayerspawners$getDisabledPlayers();
                // A spawner counts as vanilla only if it is marked player-placed and the server
                // config option is enabled.
                boolean treatedAsVanilla = accessor.multiplayerspawners$isPlayerPlaced() &&
                        ModConfig.SERVER.treatPlacedSpawnersAsVanilla.get();

                // Spawners with no disabled players and no vanilla flag are left out, so a full
                // sync only lists spawners that differ from the default.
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
