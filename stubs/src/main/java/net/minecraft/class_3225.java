// Stand-in for Minecraft's ServerPlayerGameMode (intermediary class_3225): a player's game mode and the
// breaking of blocks.
package net.minecraft;

public class class_3225 {
    protected class_3222 field_14008;
    private boolean creative;

    public class_3225(class_3222 player) {
        this.field_14008 = player;
    }

    public boolean isCreative() {
        return creative;
    }

    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    /**
     * destroyBlock: the break a player's mining ends in. The block's break effects run, the block is
     * removed, and outside creative its drops fall.
     */
    public boolean method_14266(class_2338 pos) {
        class_3218 level = field_14008.method_51469();
        class_2680 state = level.method_8320(pos);
        if (state.isAir()) {
            return false;
        }
        class_2586 blockEntity = level.method_8321(pos);
        class_2680 broken = state.method_26204().method_9576(level, pos, state, field_14008);
        boolean removed = level.method_8652(pos, class_2246.field_10124.method_9564(), class_2248.field_31036);
        if (creative) {
            return true;
        }
        if (removed) {
            class_2248.method_9511(broken, level, pos, blockEntity, field_14008, field_14008.method_6047());
        }
        return true;
    }
}
