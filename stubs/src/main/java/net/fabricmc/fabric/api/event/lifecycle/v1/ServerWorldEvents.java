// Stand-in for Fabric API's ServerWorldEvents.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

/**
 * Fabric API also has UNLOAD; only LOAD is here.
 */
public final class ServerWorldEvents {
    public static final Event<Load> LOAD = EventFactory.createArrayBacked(Load.class, callbacks -> (server, level) -> {
        for (Load callback : callbacks) {
            callback.onWorldLoad(server, level);
        }
    });

    public interface Load {
        void onWorldLoad(MinecraftServer server, class_3218 level);
    }
}
