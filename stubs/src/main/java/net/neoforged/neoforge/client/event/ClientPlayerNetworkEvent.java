// Stand-in for NeoForge's ClientPlayerNetworkEvent: the local player logs in to, or out of, a server, or is
// made anew when the server respawns it (after a death or a dimension change).
package net.neoforged.neoforge.client.event;

import net.minecraft.class_746;
import net.neoforged.bus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    private final class_746 player;

    protected ClientPlayerNetworkEvent(class_746 player) {
        this.player = player;
    }

    /** The local player; null where none was in game. */
    public class_746 getPlayer() {
        return player;
    }

    public static class LoggingIn extends ClientPlayerNetworkEvent {
        public LoggingIn(class_746 player) {
            super(player);
        }
    }

    public static class LoggingOut extends ClientPlayerNetworkEvent {
        public LoggingOut(class_746 player) {
            super(player);
        }
    }

    public static class Clone extends ClientPlayerNetworkEvent {
        private final class_746 oldPlayer;

        public Clone(class_746 oldPlayer, class_746 newPlayer) {
            super(newPlayer);
            this.oldPlayer = oldPlayer;
        }

        public class_746 getOldPlayer() {
            return oldPlayer;
        }

        public class_746 getNewPlayer() {
            return getPlayer();
        }
    }
}
