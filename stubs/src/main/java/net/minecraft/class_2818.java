// Stand-in for Minecraft's LevelChunk (intermediary class_2818): the block states and block entities of
// one 16x16 column. Every block change goes through setBlockState.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class class_2818 extends class_2791 {
    private final class_1937 level;
    private final class_1923 pos;
    private final Map<class_2338, class_2680> states = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();

    public class_2818(class_1937 level, class_1923 pos) {
        this.level = level;
        this.pos = pos;
    }

    /** getLevel */
    public class_1937 method_12200() {
        return level;
    }

    /** getPos */
    public class_1923 method_12004() {
        return pos;
    }

    /** getBlockEntities */
    public Map<class_2338, class_2586> method_12214() {
        return blockEntities;
    }

    public class_2586 getBlockEntity(class_2338 pos) {
        return blockEntities.get(pos);
    }

    /** getBlockState */
    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    public Map<class_2338, class_2680> blockStates() {
        return states;
    }

    /**
     * setBlockState: stores the state, drops a block entity the new block does not keep and creates the
     * one it needs. Returns the old state, or null when nothing changed.
     */
    @Nullable
    public class_2680 method_12010(class_2338 pos, class_2680 state, boolean isMoving) {
        class_2680 old = method_8320(pos);
        if (old == state) {
            return null;
        }
        class_2338 key = pos.method_10062();
        if (state.isAir()) {
            states.remove(key);
        } else {
            states.put(key, state);
        }
        if (old.method_26204() != state.method_26204()) {
            blockEntities.remove(key);
        }
        if (!blockEntities.containsKey(key)) {
            class_2586 created = state.method_26204().createBlockEntity(key, state);
            if (created != null) {
                created.setLevel(level);
                blockEntities.put(key, created);
            }
        }
        return old;
    }

    /** Puts a state and block entity in place without a block change, as chunk loading does. */
    public void loadBlock(class_2338 pos, class_2680 state, class_2487 blockEntityTag) {
        states.put(pos, state);
        class_2586 blockEntity = state.method_26204().createBlockEntity(pos, state);
        if (blockEntity != null) {
            blockEntity.setLevel(level);
            if (blockEntityTag != null) {
                blockEntity.loadWithComponents(blockEntityTag);
            }
            blockEntities.put(pos, blockEntity);
        }
    }
}
