// Stand-in for Minecraft's ItemBlockRenderTypes (intermediary class_4696), with the setRenderLayer that NeoForge
// adds to it: the render layer of each block. Fabric API's BlockRenderLayerMap puts into the same table.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_4696 {
    private static final Map<class_2248, class_1921> field_21469 = new HashMap<>();

    public static void setRenderLayer(class_2248 block, class_1921 type) {
        field_21469.put(block, type);
    }

    /** getChunkRenderType: the layer set for the state's block, or null where none was set (no solid layer here). */
    public static class_1921 method_23679(class_2680 state) {
        return field_21469.get(state.method_26204());
    }
}
