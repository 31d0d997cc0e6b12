/*
 * Record form of the spawner state message that the Fabric handler registers and sends from server
 * to client. It carries the same update list and full-sync flag as SpawnerStatePacket and encodes
 * them in the identical field order through the static read and write pair wrapped into
 * STREAM_CODEC.
 */
package com.dorvelix.multiplayerspawners.network;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/**
 * Data payload for spawner state synchronization.
 */
public record SpawnerStatePayload(
    List<SpawnerStatePacket.SpawnerUpdate> updates,
    boolean isFullSync
) implements class_8710 {

    /**
     * Identifies the payload as multiplayerspawners:spawner_state; FabricNetworkHandler registers
     * it together with STREAM_CODEC and listens for it on the client under this same TYPE.
     */
    public static final class_8710.class_9154<SpawnerStatePayload> TYPE =
        new class_8710.class_9154<>(
            class_2960.method_60655("multiplayerspawners", "spawner_state")
        );

    /**
     * Stream codec for encoding/decoding the payload.
     */
    public static final class_9139<class_2540, SpawnerStatePayload> STREAM_CODEC =
        class_9139.method_56437(SpawnerStatePayload::write, SpawnerStatePayload::read);

    /**
     * Deserializes from the network buffer.
     */
    public static SpawnerStatePayload read(class_2540 buf) {
        boolean isFullSync = buf.readBoolean();

        int updateCount = buf.method_10816();
        // A count of zero yields an empty list, and the client handler then loops over nothing, so
        // such a payload changes no state.
        List<SpawnerStatePacket.SpawnerUpdate> updates = new ArrayList<>(updateCount);

        for (int i = 0; i < updateCount; i++) {
            class_2338 pos = buf.method_10811();
            boolean treatedAsVanilla = buf.readBoolean();
            int playerCount = buf.method_10816();
            Set<String> disabledPlayers = new HashSet<>(playerCount);
            for (int p = 0; p < playerCount; p++) {
                disabledPlayers.add(buf.method_19772());
            }
            updates.add(new SpawnerStatePacket.SpawnerUpdate(pos, disabledPlayers, treatedAsVanilla));
        }

        return new SpawnerStatePayload(updates, isFullSync);
    }

    /**
     * Serializes to the network buffer.
     */
    public static void write(class_2540 buf, SpawnerStatePayload payload) {
        buf.method_52964(payload.isFullSync);
        // The record holds the list it was built with, which for batched sends is a subList view,
        // so the size and items are read from that view at encode time.
        buf.method_10804(payload.updates.size());

        for (SpawnerStatePacket.SpawnerUpdate update : payload.updates) {
            buf.method_10807(update.pos);
            buf.method_52964(update.treatedAsVanilla);
            buf.method_10804(update.disabledPlayers.size());
            for (String playerName : update.disabledPlayers) {
                buf.method_10814(playerName);
            }
        }
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
