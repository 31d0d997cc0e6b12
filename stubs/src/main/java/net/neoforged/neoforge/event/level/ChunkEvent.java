// Stand-in for NeoForge's ChunkEvent: a chunk of a level loads or unloads.
package net.neoforged.neoforge.event.level;

import net.minecraft.class_2791;
import net.minecraft.class_2818;

public abstract class ChunkEvent extends LevelEvent {
    private final class_2818 chunk;

    protected ChunkEvent(class_2818 chunk) {
        super(chunk.method_12200());
        this.chunk = chunk;
    }

    public class_2791 getChunk() {
        return chunk;
    }

    /**
     * Lacks NeoForge's flag for whether the chunk was newly generated.
     */
    public static class Load extends ChunkEvent {
        public Load(class_2818 chunk) {
            super(chunk);
        }
    }

    public static class Unload extends ChunkEvent {
        public Unload(class_2818 chunk) {
            super(chunk);
        }
    }
}
