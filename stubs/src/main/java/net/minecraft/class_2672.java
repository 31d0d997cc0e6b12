// Stand-in for Minecraft's ClientboundLevelChunkWithLightPacket (intermediary class_2672): a copy of one
// chunk's blocks and block entity data, as the server sends it.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2672 implements class_2596<Object> {
    private final int x;
    private final int z;
    private final Map<class_2338, class_2680> states;
    private final Map<class_2338, class_2487> blockEntityTags = new HashMap<>();

    public class_2672(class_2818 chunk) {
        this.x = chunk.method_12004().field_9181;
        this.z = chunk.method_12004().field_9180;
        this.states = new HashMap<>(chunk.blockStates());
        chunk.method_12214().forEach((pos, blockEntity) -> blockEntityTags.put(pos, blockEntity.saveWithFullMetadata()));
    }

    /** getX */
    public int method_11523() {
        return x;
    }

    /** getZ */
    public int method_11524() {
        return z;
    }

    public Map<class_2338, class_2680> getStates() {
        return states;
    }

    public Map<class_2338, class_2487> getBlockEntityTags() {
        return blockEntityTags;
    }
}
