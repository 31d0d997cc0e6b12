/*
 * Keeps spawner block states and two position trackers in step with block changes in a class_2818.
 * On the client, a HEAD handler on setBlockState rewrites MULTIPLAYER_ACTIVATED on incoming
 * spawner states to match what ClientSpawnerData says the local player should see. On the server,
 * a RETURN handler compares the replaced state with the new one and adds or removes positions in
 * TorchTracker and SpawnerLocationCache.
 */
package com.dorvelix.multiplayerspawners.mixin;

import com.dorvelix.multiplayerspawners.block.SpawnerStateProperties;
import com.dorvelix.multiplayerspawners.client.ClientSpawnerData;
import com.dorvelix.multiplayerspawners.util.SpawnerLocationCache;
import com.dorvelix.multiplayerspawners.util.TorchTracker;

import javax.annotation.Nullable;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2496;
import net.minecraft.class_2680;
import net.minecraft.class_2818;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2818.class)
public abstract class LevelChunkMixin {

    @Shadow public abstract class_1937 method_12200();
    @Shadow @Nullable public abstract class_2680 method_12010(class_2338 pos, class_2680 state, boolean isMoving);

    /**
     * On the client, replaces any incoming spawner state whose multiplayer_activated value
     * does not match what the current player should see with the corrected state.
     */
    @Inject(method = "setBlockState", at = @At("HEAD"), cancellable = true)
    private void multiplayerspawners$enforceVisualState(class_2338 pos, class_2680 state, boolean isMoving, CallbackInfoReturnable<class_2680> cir) {
        if (this.method_12200().method_8608() && state.method_26204() instanceof class_2496 && state.method_28498(SpawnerStateProperties.MULTIPLAYER_ACTIVATED)) {

            boolean incomingActivated = state.method_11654(SpawnerStateProperties.MULTIPLAYER_ACTIVATED);
            boolean isVanillaTreated = ClientSpawnerData.isSpawnerTreatedAsVanilla(pos);
            boolean isDisabled = ClientSpawnerData.isSpawnerDisabledForCurrentPlayer(pos);
            // For example, a spawner that is not vanilla-treated but is disabled for this player
            // gives shouldBeActivated false, so an incoming true is rewritten to false. A
            // vanilla-treated spawner always resolves to false.
            boolean shouldBeActivated = !isVanillaTreated && !isDisabled;

            // If method_12010 runs this handler again for fixedState, the two values then match,
            // so the rewrite happens at most once per call.
            if (incomingActivated != shouldBeActivated) {
                // The client is trying to set the wrong state. Cancel the update.
                cir.cancel();

                // Build the same state with the correct multiplayer_activated value.
                class_2680 fixedState = state.method_11657(SpawnerStateProperties.MULTIPLAYER_ACTIVATED, shouldBeActivated);

                // Set the corrected state instead.
                cir.setReturnValue(this.method_12010(pos, fixedState, isMoving));
            }
        }
    }

    /**
     * Block change updates - server-side work.
     */
    @Inject(method = "setBlockState", at = @At("RETURN"))
    private void multiplayerspawners$onSetBlockState(class_2338 pos, class_2680 state, boolean isMoving, CallbackInfoReturnable<class_2680> cir) {
        class_1937 level = this.method_12200();
        // A null return leaves no replaced state to compare, and client levels are not tracked
        // here, so both cases return early.
        if (level.method_8608() || cir.getReturnValue() == null) {
            return;
        }

        // On return, the handler's value is the state that was replaced, which the checks below
        // compare against the new state.
        class_2680 oldState = cir.getReturnValue();
        
        // Track torch changes
        boolean wasTorch = oldState.method_27852(class_2246.field_10336) || oldState.method_27852(class_2246.field_10099);
        boolean isTorch = state.method_27852(class_2246.field_10336) || state.method_27852(class_2246.field_10099);
        // Only a torch appearing or disappearing counts. Replacing field_10336 with field_10099
        // keeps both wasTorch and isTorch true, so the tracker is untouched.
        if (!wasTorch && isTorch) {
            // Torch was placed
            TorchTracker.addTorch(level, pos.method_10062());
        } else if (wasTorch && !isTorch) {
            // Torch was removed
            TorchTracker.removeTorch(level, pos.method_10062());
        }
        
        // Track spawner changes
        boolean wasSpawner = oldState.method_27852(class_2246.field_10260);
        boolean isSpawner = state.method_27852(class_2246.field_10260);
        if (!wasSpawner && isSpawner) {
            // Spawner was placed
            SpawnerLocationCache.addSpawner(level.method_27983(), pos.method_10062());
        } else if (wasSpawner && !isSpawner) {
            // Spawner was removed
            SpawnerLocationCache.removeSpawner(level.method_27983(), pos.method_10062());
        }
    }
}
