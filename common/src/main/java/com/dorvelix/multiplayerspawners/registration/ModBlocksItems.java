package com.dorvelix.multiplayerspawners.registration;

import com.dorvelix.multiplayerspawners.block.UnlitTorchBlock;
import com.dorvelix.multiplayerspawners.block.UnlitWallTorchBlock;
import com.dorvelix.multiplayerspawners.platform.Services;

import java.util.function.Supplier;

import net.minecraft.class_1792;
import net.minecraft.class_1827;
import net.minecraft.class_2248;
import net.minecraft.class_2350;

/**
 * Registration runs in the static initializers below, in field order. Calling init() only forces
 * the class to load.
 */
public class ModBlocksItems {
    
    // Register the blocks using the platform helper.
    public static final Supplier<class_2248> UNLIT_TORCH = Services.PLATFORM.registerBlock("unlit_torch", UnlitTorchBlock::new);
    /**
     * Both torch blocks must be initialized before the item field. The item's supplier calls
     * UNLIT_TORCH.get() and UNLIT_WALL_TORCH.get() while it is being registered.
     */
    public static final Supplier<class_2248> UNLIT_WALL_TORCH = Services.PLATFORM.registerBlock("unlit_wall_torch", UnlitWallTorchBlock::new);

    // Register the item using the platform helper.
    public static final Supplier<class_1792> UNLIT_TORCH_ITEM = Services.PLATFORM.registerItem("unlit_torch", () ->
        new class_1827(
                UNLIT_TORCH.get(),
                UNLIT_WALL_TORCH.get(),
                new class_1792.class_1793(),
                class_2350.field_11033
        )
    );

    /**
     * Call this method to ensure all content is registered.
     */
    public static void init() {
        // The static fields are initialized when the class is loaded,
        // which triggers the registration.
    }
}
