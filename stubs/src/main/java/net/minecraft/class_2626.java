// Stand-in for Minecraft's ClientboundBlockUpdatePacket (intermediary class_2626): one block's new state.
package net.minecraft;

public class class_2626 implements class_2596<Object> {
    private final class_2338 pos;
    private final class_2680 state;

    public class_2626(class_2338 pos, class_2680 state) {
        this.pos = pos;
        this.state = state;
    }

    public class_2338 getPos() {
        return pos;
    }

    public class_2680 getBlockState() {
        return state;
    }
}
