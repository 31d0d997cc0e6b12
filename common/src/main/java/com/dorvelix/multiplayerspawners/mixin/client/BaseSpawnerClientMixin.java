package com.dorvelix.multiplayerspawners.mixin.client;

import com.dorvelix.multiplayerspawners.Constants;
import com.dorvelix.multiplayerspawners.client.ClientSpawnerData;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_1297;
import net.minecraft.class_1917;
import net.minecraft.class_1937;
import net.minecraft.class_2338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hooks the spawner's client tick and display-entity lookup so a spawner disabled for the current
 * player shows nothing, unless it is player-placed.
 */
@Mixin(class_1917.class)
public class BaseSpawnerClientMixin {
    
    /**
     * Static, so one set is shared by every spawner instance. It only tracks which positions were
     * last seen disabled, so the debug lines fire on changes; cancelling depends on isDisabled
     * alone.
     */
    @Unique
    private static final Set<class_2338> multiplayerspawners$previouslyDisabled = new HashSet<>();
    
    @Inject(
        method = "clientTick",
        at = @At("HEAD"),
        cancellable = true
    )
    private void multiplayerspawners$onClientTick(class_1937 level, class_2338 pos, CallbackInfo ci) {
        // Unless level.method_8608() is true, vanilla clientTick runs untouched.
        if (!level.method_8608()) {
            return;
        }
        
        // Don't hide player-placed spawners - they should always work like normal spawners
        if (ClientSpawnerData.isSpawnerTreatedAsVanilla(pos)) {
            return; // Let vanilla rendering continue
        }
        
        boolean isDisabled = ClientSpawnerData.isSpawnerDisabledForCurrentPlayer(pos);
        boolean wasDisabled = multiplayerspawners$previouslyDisabled.contains(pos);
        
        if (isDisabled) {
            // Spawner is disabled for current player
            if (!wasDisabled) {
                // State changed: enabled -> disabled
                multiplayerspawners$previouslyDisabled.add(pos);
                // Logged once per change rather than every tick, because the position stays in the
                // set while it remains disabled.
                Constants.debug("CLIENT MIXIN: Spawner at {} is now disabled for current player - hiding particles", pos);
            }
            // Cancel particle rendering by canceling the clientTick logic
            ci.cancel();
        } else {
            // Spawner is enabled for current player
            if (wasDisabled) {
                // State changed: disabled -> enabled
                multiplayerspawners$previouslyDisabled.remove(pos);
                Constants.debug("CLIENT MIXIN: Spawner at {} is now enabled for current player - showing particles", pos);
            }
            // Allow vanilla particle rendering to continue
        }
    }
    
    /**
     * Prevent the display entity from being created for disabled spawners
     */
    @Inject(
        method = "getOrCreateDisplayEntity",
        at = @At("HEAD"),
        cancellable = true
    )
    private void multiplayerspawners$hideDisplayEntity(class_1937 level, class_2338 pos, CallbackInfoReturnable<class_1297> cir) {
        // Same guards and order as the tick hook, so particles and display entity hide or show
        // together.
        if (!level.method_8608()) {
            return;
        }
        
        // Don't hide display entity for player-placed spawners - they should always work like normal spawners
        if (ClientSpawnerData.isSpawnerTreatedAsVanilla(pos)) {
            return; // Let vanilla display entity rendering continue
        }
        
        boolean isDisabled = ClientSpawnerData.isSpawnerDisabledForCurrentPlayer(pos);
        
        // Callers of getOrCreateDisplayEntity get null for every disabled position, on every call.
        if (isDisabled) {
            // Return null to prevent the display entity from being created/rendered
            cir.setReturnValue(null);
        }
    }
    
}
