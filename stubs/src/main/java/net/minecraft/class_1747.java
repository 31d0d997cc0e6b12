// Stand-in for Minecraft's BlockItem (intermediary class_1747): an item that places its block.
package net.minecraft;

public class class_1747 extends class_1792 {
    protected final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 properties) {
        super(properties);
        this.block = block;
        registerBlockItem(block, this);
    }

    /** The state placed against the given face of a neighbour. */
    protected class_2680 placementState(class_2350 clickedFace) {
        return block.method_9564();
    }

    /**
     * Places the block as a player's use of the item does: sets the state, then lets the block react
     * to its placer (setPlacedBy). Returns false where the position is not free or not loaded.
     */
    public boolean place(class_1937 level, class_1657 player, class_2338 pos, class_2350 clickedFace, class_1799 stack) {
        if (!level.method_8320(pos).isAir()) {
            return false;
        }
        class_2680 state = placementState(clickedFace);
        if (!level.method_8652(pos, state, 11)) {
            return false;
        }
        state.method_26204().method_9567(level, pos, state, player, stack);
        return true;
    }
}
