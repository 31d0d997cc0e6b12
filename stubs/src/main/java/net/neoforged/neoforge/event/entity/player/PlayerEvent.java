// Stand-in for NeoForge's PlayerEvent and the player events the mod subscribes to, posted on the server: log-in,
// respawn (with the new player) and dimension change.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_5321;
import net.neoforged.bus.api.Event;

public abstract class PlayerEvent extends Event {
    private final class_1657 player;

    protected PlayerEvent(class_1657 player) {
        this.player = player;
    }

    public class_1657 getEntity() {
        return player;
    }

    public static class PlayerLoggedInEvent extends PlayerEvent {
        public PlayerLoggedInEvent(class_1657 player) {
            super(player);
        }
    }

    /**
     * Carries only the player, while NeoForge's respawn event also tells whether the respawn comes
     * from leaving the End.
     */
    public static class PlayerRespawnEvent extends PlayerEvent {
        public PlayerRespawnEvent(class_1657 player) {
            super(player);
        }
    }

    public static class PlayerChangedDimensionEvent extends PlayerEvent {
        private final class_5321<class_1937> from;
        private final class_5321<class_1937> to;

        public PlayerChangedDimensionEvent(class_1657 player, class_5321<class_1937> from, class_5321<class_1937> to) {
            super(player);
            this.from = from;
            this.to = to;
        }

        public class_5321<class_1937> getFrom() {
            return from;
        }

        public class_5321<class_1937> getTo() {
            return to;
        }
    }
}
