// Stand-in for Fabric API's BlockRenderLayerMap: puts a block's render layer into the game's table
// (class_4696), as Fabric API does.
package net.fabricmc.fabric.api.blockrenderlayer.v1;

import net.minecraft.class_1921;
import net.minecraft.class_2248;
import net.minecraft.class_4696;

public final class BlockRenderLayerMap {
    public static final BlockRenderLayerMap INSTANCE = new BlockRenderLayerMap();

    public void putBlock(class_2248 block, class_1921 layer) {
        class_4696.setRenderLayer(block, layer);
    }
}
