// Stand-in for Fabric API's ServerEntityWorldChangeEvents: the same player object moved to another level.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Fabric API also has AFTER_ENTITY_CHANGE_WORLD for entities other than players; only the player
 * event is here.
 */
public final class ServerEntityWorldChangeEvents {
    public static final Event<AfterPlayerChange> AFTER_PLAYER_CHANGE_WORLD = EventFactory.createArrayBacked(AfterPlayerChange.class, callbacks -> (player, origin, destination) -> {
        for (AfterPlayerChange callback : callbacks) {
            callback.afterChangeWorld(player, origin, destination);
        }
    });

    public interface AfterPlayerChange {
        void afterChangeWorld(class_3222 player, class_3218 origin, class_3218 destination);
    }
}
