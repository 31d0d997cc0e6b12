// Stand-in for Fabric API's ClientChunkEvents.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_2818;
import net.minecraft.class_638;

public final class ClientChunkEvents {
    public static final Event<Load> CHUNK_LOAD = EventFactory.createArrayBacked(Load.class, callbacks -> (level, chunk) -> {
        for (Load callback : callbacks) {
            callback.onChunkLoad(level, chunk);
        }
    });

    public static final Event<Unload> CHUNK_UNLOAD = EventFactory.createArrayBacked(Unload.class, callbacks -> (level, chunk) -> {
        for (Unload callback : callbacks) {
            callback.onChunkUnload(level, chunk);
        }
    });

    public interface Load {
        void onChunkLoad(class_638 level, class_2818 chunk);
    }

    public interface Unload {
        void onChunkUnload(class_638 level, class_2818 chunk);
    }
}
