/*
 * Block type that extends class_2527, built with fixed properties and with an empty method_9496
 * override, so that call adds nothing of its own.
 */
package com.dorvelix.multiplayerspawners.block;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2527;
import net.minecraft.class_2680;
import net.minecraft.class_3619;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

public class UnlitTorchBlock extends class_2527 {
    public UnlitTorchBlock() {
        // Each instance starts from a fresh builder, and the method_9631 function returns 0 for
        // every block state, so the value is the same for every state.
        super(class_2398.field_11240, class_4970.class_2251.method_9637()
                .method_9634()
                .method_9618()
                .method_9631(state -> 0)
                .method_50012(class_3619.field_15971));
    }

    @Override
    public void method_9496(class_2680 blockState, class_1937 level, class_2338 blockPos, class_5819 randomSource) {
        // No particles for unlit torches
    }
}
