/*
 * Adds a MULTIPLAYER_ACTIVATED state property to every class_2248 that is a class_2496, sets its
 * default value to true, and marks such spawners as player-placed when a class_1657 places them.
 * The state-definition handler must add the property before the constructor handler runs, because
 * the constructor handler only changes the default when the property is present. Placement writes
 * the flag into the object returned by method_11390 of the block entity. BaseSpawnerMixin reads
 * that flag to skip its nearby-player check. On the server, with treatPlacedSpawnersAsVanilla on,
 * placement also sends that spawner's state to tracking clients.
 */
package com.dorvelix.multiplayerspawners.mixin;

import com.dorvelix.multiplayerspawners.Constants;
import com.dorvelix.multiplayerspawners.block.SpawnerStateProperties;
import com.dorvelix.multiplayerspawners.config.ModConfig;
import com.dorvelix.multiplayerspawners.network.NetworkHandler;
import com.dorvelix.multiplayerspawners.util.SpawnerDataAccessor;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2496;
import net.minecraft.class_2636;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_4970;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2248.class)
public abstract class BlockMixin {

    @Shadow
    public abstract class_2680 method_9564();

    @Shadow
    protected abstract void method_9590(class_2680 state);

    @Inject(method = "createBlockStateDefinition", at = @At("RETURN"))
    private void multiplayerspawners$addSpawnerProperties(class_2689.class_2690<class_2248, class_2680> builder, CallbackInfo ci) {
        // The cast through Object is needed because the mixin class is unrelated to class_2496 at
        // compile time. Every other block type leaves the builder unchanged.
        if ((Object) this instanceof class_2496) { // class_2496 is SpawnerBlock.class
            builder.method_11667(SpawnerStateProperties.MULTIPLAYER_ACTIVATED);
            Constants.debug("BLOCK_MIXIN: Added MULTIPLAYER_ACTIVATED property to spawner block");
        }
    }

    @Inject(method = "<init>", at = @At("RETURN"))
    private void multiplayerspawners$setDefaultSpawnerState(class_4970.class_2251 properties, CallbackInfo ci) {
        // Only set default state for spawner blocks, not other blocks
        if ((Object) this instanceof class_2496) { // class_2496 is SpawnerBlock.class
            // Any exception is logged with its message only, and the block's construction
            // continues with its default state unchanged.
            try {
                class_2680 currentDefault = this.method_9564();
                if (currentDefault.method_28498(SpawnerStateProperties.MULTIPLAYER_ACTIVATED)) {
                    // Replaces the default with a copy whose MULTIPLAYER_ACTIVATED is true, so new
                    // spawner states start activated.
                    this.method_9590(currentDefault.method_11657(SpawnerStateProperties.MULTIPLAYER_ACTIVATED, true));
                    Constants.debug("BLOCK_MIXIN: Set default state for spawner block to MULTIPLAYER_ACTIVATED=true");
                } else {
                    Constants.LOG.warn("BLOCK_MIXIN: Spawner block {} does not have MULTIPLAYER_ACTIVATED property, skipping default state setup", 
                        this.getClass().getSimpleName());
                }
            } catch (Exception e) {
                Constants.LOG.error("BLOCK_MIXIN: Failed to set default state for spawner block {}: {}", 
                    this.getClass().getSimpleName(), e.getMessage());
            }
        }
    }

    @Inject(method = "setPlacedBy", at = @At("RETURN"))
    private void multiplayerspawners$onPlacedBy(class_1937 level, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack, CallbackInfo ci) {
        // All three checks must pass: a spawner block, a player placer and a class_2636 block
        // entity at pos. A non-player placer leaves the spawner unmarked.
        if ((Object) this instanceof class_2496 && placer instanceof class_1657 && level.method_8321(pos) instanceof class_2636 spawnerBe) {
            // Mark the spawner as player-placed
            SpawnerDataAccessor accessor = (SpawnerDataAccessor) spawnerBe.method_11390();
            accessor.multiplayerspawners$setPlayerPlaced(true);
            spawnerBe.method_5431(); // Ensure the change is saved
            Constants.debug("Marked spawner at {} as player-placed by {}.", pos, placer.method_5477().getString());

            // Sync the state to clients if the feature is enabled.
            if (ModConfig.SERVER.treatPlacedSpawnersAsVanilla.get() && !level.method_8608()) {
                // The packet carries the current disabled-player list with the placed flag set, so
                // clients can show the spawner as vanilla-treated.
                NetworkHandler.getInstance().sendSpawnerStateToTracking(
                        level,
                        pos,
                        accessor.multiplayerspawners$getDisabledPlayers(),
                        true // mark it as player-placed in the packet
                );
                Constants.debug("Synced vanilla visual state for new player-placed spawner at {}", pos);
            }
        }
    }
}
