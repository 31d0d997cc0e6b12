// Stand-in for Fabric API's ServerPlayNetworking: a payload is encoded with its registered codec; on the
// local client's connection it is decoded and handed to the client's receiver for its type, and to any
// other player it is only recorded as sent (no client runs there).
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class ServerPlayNetworking {
    @SuppressWarnings("unchecked")
    public static void send(class_3222 player, class_8710 payload) {
        class_8710.class_9154<class_8710> type = (class_8710.class_9154<class_8710>) payload.method_56479();
        class_9139<? super class_2540, class_8710> codec = PayloadTypeRegistry.playS2C().codec(type);
        if (codec == null) {
            throw new IllegalArgumentException("Payload type " + type + " is not registered for play S2C");
        }
        player.field_13987.getConnection().sendPayload(payload, codec,
                received -> ClientPlayNetworking.receive(class_310.method_1551(), player, type, received));
    }
}
