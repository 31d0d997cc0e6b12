// Stand-in for Minecraft's ClientLevel (intermediary class_638): the local client's copy of a level, built
// from the chunks and block updates the server sends.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_638 extends class_1937 {
    private final Map<class_1923, class_2818> chunks = new HashMap<>();
    private final class_310 client;

    public class_638(class_310 client, class_5321<class_1937> dimension) {
        super(dimension, true);
        this.client = client;
    }

    @Override
    public class_2818 chunkIfLoaded(int chunkX, int chunkZ) {
        return chunks.get(new class_1923(chunkX, chunkZ));
    }

    public class_2818 addChunk(class_1923 pos) {
        class_2818 chunk = new class_2818(this, pos);
        chunks.put(pos, chunk);
        return chunk;
    }

    public java.util.List<class_2818> loadedChunks() {
        return java.util.List.copyOf(chunks.values());
    }

    public class_2818 removeChunk(class_1923 pos) {
        return chunks.remove(pos);
    }

    @Override
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
        client.field_1769.method_18146(pos.method_10263(), pos.method_10264(), pos.method_10260(), pos.method_10263(), pos.method_10264(), pos.method_10260());
    }

    @Override
    public void method_16109(class_2338 pos, class_2680 oldState, class_2680 newState) {
        if (oldState != newState) {
            client.field_1769.method_18146(pos.method_10263(), pos.method_10264(), pos.method_10260(), pos.method_10263(), pos.method_10264(), pos.method_10260());
        }
    }

    /** One client tick of the level: spawners show their effects, blocks near the player their display ticks. */
    public void tick() {
        for (class_2818 chunk : chunks.values().toArray(new class_2818[0])) {
            for (class_2586 blockEntity : chunk.method_12214().values().toArray(new class_2586[0])) {
                if (blockEntity instanceof class_2636 spawner) {
                    spawner.clientTick(this);
                }
            }
            // Every stored block state in every chunk gets its display tick on each call, while
            // Minecraft's ClientLevel picks random positions around the player.
            chunk.blockStates().forEach((pos, state) -> state.method_26204().method_9496(state, this, pos, random));
        }
    }
}
