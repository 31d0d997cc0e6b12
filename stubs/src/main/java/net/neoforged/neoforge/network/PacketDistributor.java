// Stand-in for NeoForge's PacketDistributor: a payload is encoded with its registered codec and recorded on the
// player's connection; on the local client's connection it is decoded and handed to its client handler, whose
// queued work runs on the client's thread (class_310.execute). No client runs behind any other connection.
package net.neoforged.neoforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.class_1923;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    public static void sendToPlayer(class_3222 player, class_8710 payload) {
        send(player, payload);
    }

    public static void sendToPlayersTrackingChunk(class_3218 level, class_1923 chunkPos, class_8710 payload) {
        for (class_3222 player : level.method_14178().field_17254.playersSeeing(chunkPos)) {
            send(player, payload);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends class_8710> void send(class_3222 player, T payload) {
        PayloadRegistrar.Registration<T> registration = (PayloadRegistrar.Registration<T>) PayloadRegistrar.playToClient(payload.method_56479());
        if (registration == null) {
            throw new IllegalArgumentException("Payload " + payload.method_56479().id() + " is not registered to be sent to clients");
        }
        player.field_13987.getConnection().sendPayload(payload, registration.codec(), received -> registration.handler().handle(received,
                task -> CompletableFuture.runAsync(task, class_310.method_1551()::execute)));
    }
}
