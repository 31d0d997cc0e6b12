// Stand-in for Minecraft's Item (intermediary class_1792) and Item.Properties (class_1793).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1792 implements class_1935 {
    private static final Map<class_2248, class_1792> BY_BLOCK = new HashMap<>();

    /**
     * Properties are ignored here; Minecraft's Item reads its stack size and other settings from
     * them.
     */
    public class_1792(class_1793 properties) {
    }

    static class_1792 byBlock(class_2248 block) {
        return BY_BLOCK.get(block);
    }

    protected static void registerBlockItem(class_2248 block, class_1792 item) {
        BY_BLOCK.put(block, item);
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41178.method_10221(this));
    }

    public static class class_1793 {
    }
}
