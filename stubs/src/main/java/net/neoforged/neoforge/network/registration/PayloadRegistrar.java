// Stand-in for NeoForge's PayloadRegistrar: registers the codec and client handler of each server-to-client
// payload type; PacketDistributor looks them up. No version is negotiated, so versions are not kept.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    private static final Map<class_8710.class_9154<?>, Registration<?>> PLAY_TO_CLIENT = new HashMap<>();

    public PayloadRegistrar versioned(String version) {
        return this;
    }

    /** A type registered twice is refused. */
    public <T extends class_8710> PayloadRegistrar playToClient(class_8710.class_9154<T> type, class_9139<? super class_2540, T> codec, IPayloadHandler<T> handler) {
        if (PLAY_TO_CLIENT.putIfAbsent(type, new Registration<>(codec, handler)) != null) {
            throw new IllegalStateException("Payload " + type.id() + " is already registered");
        }
        return this;
    }

    /** The registration of a server-to-client payload type, or null. */
    public static Registration<?> playToClient(class_8710.class_9154<?> type) {
        return PLAY_TO_CLIENT.get(type);
    }

    public record Registration<T extends class_8710>(class_9139<? super class_2540, T> codec, IPayloadHandler<T> handler) {
    }
}
