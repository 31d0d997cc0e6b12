// Stand-in for Fabric API's PayloadTypeRegistry: the codec of each payload type, per direction.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry<B> {
    /**
     * Only the play server-to-client registry exists here; Fabric API also has play
     * client-to-server and configuration registries.
     */
    private static final PayloadTypeRegistry<class_2540> PLAY_S2C = new PayloadTypeRegistry<>();
    private final Map<class_8710.class_9154<?>, class_9139<? super B, ?>> codecs = new HashMap<>();

    public static PayloadTypeRegistry<class_2540> playS2C() {
        return PLAY_S2C;
    }

    /** A type registered twice is refused. */
    public <T extends class_8710> class_8710.class_9154<T> register(class_8710.class_9154<T> type, class_9139<? super B, T> codec) {
        if (codecs.putIfAbsent(type, codec) != null) {
            throw new IllegalArgumentException("Packet type " + type + " is already registered!");
        }
        return type;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_8710> class_9139<? super B, T> codec(class_8710.class_9154<T> type) {
        return (class_9139<? super B, T>) codecs.get(type);
    }
}
