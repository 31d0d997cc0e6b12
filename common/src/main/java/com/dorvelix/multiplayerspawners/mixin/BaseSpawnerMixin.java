package com.dorvelix.multiplayerspawners.mixin;

import com.dorvelix.multiplayerspawners.Constants;
import com.dorvelix.multiplayerspawners.config.ModConfig;
import com.dorvelix.multiplayerspawners.util.SpawnerDataAccessor;
import com.dorvelix.multiplayerspawners.util.SpawnerStateManager;

import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_1917;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1917.class)
public abstract class BaseSpawnerMixin {

    /**
     * Runs before the spawner's own tick. Cancelling skips this spawner's whole tick for this game
     * tick, not only the spawn attempt.
     */
    @Inject(method = "serverTick", at = @At("HEAD"), cancellable = true)
    private void multiplayerspawners$onServerTick(class_3218 level, class_2338 pos, CallbackInfo ci) {
        // 1. Check if this spawner is player-placed
        if (ModConfig.SERVER.treatPlacedSpawnersAsVanilla.get() && this instanceof SpawnerDataAccessor accessor && accessor.multiplayerspawners$isPlayerPlaced()) {
            return; // Skip all logic, allow vanilla behavior
        }

        // 2. Find all players within 16 blocks
        List<class_1657> nearbyPlayers = level.method_18467(class_1657.class, new class_238(pos).method_1014(16.0D));
        // With nobody in the box the tick is left to run unchanged. Only a non-empty group whose
        // members all disabled it can stop it.
        if (nearbyPlayers.isEmpty()) {
            return;
        }

        // 3. Check if ANY of them have it active (not disabled)
        boolean hasActivePlayer = false;
        for (class_1657 player : nearbyPlayers) {
            // Disabled state is looked up per player by the name string, not by any other id.
            if (!SpawnerStateManager.isSpawnerDisabledForPlayer(level, pos, player.method_5477().getString())) {
                hasActivePlayer = true;
                break;
            }
        }

        // 4. If no players want it to be active, cancel the tick.
        if (!hasActivePlayer) {
            Constants.debug("Spawner at {} tick cancelled because all nearby players have it disabled.", pos);
            ci.cancel();
        }
    }
}
