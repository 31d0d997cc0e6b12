// Stand-in for NeoForge's ChunkWatchEvent: Sent is posted after a chunk's data has been sent to a player.
package net.neoforged.neoforge.event.level;

import net.minecraft.class_2818;
import net.minecraft.class_3222;
import net.neoforged.bus.api.Event;

public abstract class ChunkWatchEvent extends Event {
    private final class_3222 player;

    protected ChunkWatchEvent(class_3222 player) {
        this.player = player;
    }

    public class_3222 getPlayer() {
        return player;
    }

    public static class Sent extends ChunkWatchEvent {
        private final class_2818 chunk;

        public Sent(class_3222 player, class_2818 chunk) {
            super(player);
            this.chunk = chunk;
        }

        public class_2818 getChunk() {
            return chunk;
        }
    }
}
