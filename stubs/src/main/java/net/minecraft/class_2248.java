// Stand-in for Minecraft's Block (intermediary class_2248). As in vanilla, the constructor builds the
// state definition (createBlockStateDefinition) and then registers its first state as the default.
package net.minecraft;

import java.util.List;

public class class_2248 extends class_4970 implements class_1935 {
    /** UPDATE_ALL: the update flags that notify the neighbours and send the change to clients. */
    public static final int field_31036 = 3;

    private final class_2689<class_2248, class_2680> stateDefinition;
    private class_2680 defaultState;

    public class_2248(class_4970.class_2251 properties) {
        super(properties);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        this.method_9515(builder);
        this.stateDefinition = builder.build();
        this.method_9590(this.stateDefinition.any());
    }

    /** createBlockStateDefinition: blocks with properties add them here. */
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    }

    /** defaultBlockState */
    public class_2680 method_9564() {
        return defaultState;
    }

    /** registerDefaultState */
    protected final void method_9590(class_2680 state) {
        this.defaultState = state;
    }

    /** setPlacedBy: called after a living entity placed this block. */
    public void method_9567(class_1937 level, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
    }

    /** playerWillDestroy: called before a player's break removes the block; returns the state broken. */
    public class_2680 method_9576(class_1937 level, class_2338 pos, class_2680 state, class_1657 player) {
        return state;
    }

    /** dropResources: drops the block's loot and experience at the position (server only). */
    public static void method_9511(class_2680 state, class_1937 level, class_2338 pos, class_2586 blockEntity, class_1297 entity, class_1799 tool) {
        if (level instanceof class_3218) {
            for (class_1799 drop : state.method_26204().lootFor(state)) {
                class_1542 item = new class_1542(level, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, drop);
                item.method_6988();
                level.method_8649(item);
            }
            int experience = state.method_26204().experienceOnBreak(level.random);
            if (experience > 0) {
                level.method_8649(new class_1303(level, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5));
            }
        }
    }

    /** animateTick: client-side display effects, called for blocks near the local player. */
    public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) {
    }

    /** The loot of this block when broken: its own item, if it has one. */
    protected List<class_1799> lootFor(class_2680 state) {
        class_1792 item = method_8389();
        return item == null ? List.of() : List.of(new class_1799(item));
    }

    protected int experienceOnBreak(class_5819 random) {
        return 0;
    }

    /** The block entity this block holds, or null. */
    public class_2586 createBlockEntity(class_2338 pos, class_2680 state) {
        return null;
    }

    @Override
    public class_1792 method_8389() {
        return class_1792.byBlock(this);
    }

    @Override
    public String toString() {
        return "Block{" + class_7923.field_41175.method_10221(this) + "}";
    }
}
