// Stand-in for Minecraft's StandingAndWallBlockItem (intermediary class_1827): places the standing block,
// or the wall block facing away from the wall it is put against.
package net.minecraft;

public class class_1827 extends class_1747 {
    protected final class_2248 wallBlock;
    private final class_2350 attachmentDirection;

    public class_1827(class_2248 block, class_2248 wallBlock, class_1792.class_1793 properties, class_2350 attachmentDirection) {
        super(block, properties);
        this.wallBlock = wallBlock;
        this.attachmentDirection = attachmentDirection;
        registerBlockItem(wallBlock, this);
    }

    @Override
    protected class_2680 placementState(class_2350 clickedFace) {
        if (clickedFace == null || clickedFace == attachmentDirection || clickedFace == class_2350.field_11036) {
            return block.method_9564();
        }
        class_2680 state = wallBlock.method_9564();
        return state.method_28498(class_2555.field_11731) ? state.method_11657(class_2555.field_11731, clickedFace) : state;
    }
}
