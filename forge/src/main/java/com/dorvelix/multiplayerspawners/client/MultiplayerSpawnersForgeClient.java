package com.dorvelix.multiplayerspawners.client;

import com.dorvelix.multiplayerspawners.Constants;
import com.dorvelix.multiplayerspawners.registration.ModBlocksItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Forge client-side initialization for MultiplayerSpawners
 * Handles client-only setup like render layers
 */
@OnlyIn(Dist.CLIENT)
public class MultiplayerSpawnersForgeClient {

    /**
     * onClientSetup is added to the mod event bus, so it only runs if init is called before
     * FMLClientSetupEvent fires.
     */
    public static void init() {
        Constants.LOG.info("Initializing MultiplayerSpawners Forge client");

        // Register for mod bus events
        FMLJavaModLoadingContext.get().getModEventBus().addListener(MultiplayerSpawnersForgeClient::onClientSetup);
    }

    /**
     * Client setup event - sets up render layers for the unlit torches
     */
    private static void onClientSetup(final FMLClientSetupEvent event) {
        // Unlit torches use the cutout render type
        ItemBlockRenderTypes.setRenderLayer(ModBlocksItems.UNLIT_TORCH.get(), RenderType.m_110463_());
        // Render layers are set per block, so the wall torch needs its own call with the same
        // type.
        ItemBlockRenderTypes.setRenderLayer(ModBlocksItems.UNLIT_WALL_TORCH.get(), RenderType.m_110463_());

        Constants.LOG.info("MultiplayerSpawners Forge client setup complete");
    }

    /**
     * Mark a block position for re-render
     */
    public static void markBlockForRerender(BlockPos pos) {
        // Re-renders a one-block box, the same call forceInstantVisualUpdate makes. Nothing
        // happens if f_91073_ or f_91060_ is null.
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ != null && mc.f_91060_ != null) {
            mc.f_91060_.m_109494_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
        }
    }
}
