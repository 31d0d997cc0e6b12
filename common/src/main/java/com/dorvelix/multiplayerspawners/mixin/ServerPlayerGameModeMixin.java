/*
 * Intercepts the block-destroy call at its head and, for spawner blocks, turns a break attempt
 * into per-player disabling instead of removal. When placed spawners are treated as vanilla and
 * the block entity is flagged player-placed, it returns early so the normal break goes ahead.
 * Every other spawner path cancels the break and reports false. A spawner already disabled for
 * this player only re-sends its state. One disabled by someone else adds this player, and a fresh
 * one drops rewards, records the player, syncs clients and may spread to nearby players. The
 * disabled-name set and placed flag live on the object behind SpawnerDataAccessor, and
 * NetworkHandler pushes that set to clients after each change.
 */
package com.dorvelix.multiplayerspawners.mixin;

import com.dorvelix.multiplayerspawners.Constants;
import com.dorvelix.multiplayerspawners.config.ModConfig;
import com.dorvelix.multiplayerspawners.network.NetworkHandler;
import com.dorvelix.multiplayerspawners.util.SpawnerDataAccessor;
import com.dorvelix.multiplayerspawners.util.SpawnerStateManager;

import java.util.List;
import java.util.Set;

import net.minecraft.class_124;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2496;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_2586;
import net.minecraft.class_2626;
import net.minecraft.class_2636;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3225;
import net.minecraft.class_5250;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3225.class)
public abstract class ServerPlayerGameModeMixin {

    /**
     * Player whose destroy attempt is being handled; its name string is the key stored in the
     * disabled set.
     */
    @Shadow
    protected class_3222 field_14008;

    /**
     * Compared with the full namespaced id string, so only an exact match counts.
     */
    @Unique
    private static final String DUNGEON_PICKAXE_ID = "composite_material:dungeon_pickaxe";

    /**
     * Returns false for an empty stack before any id lookup; otherwise it matches the id's string
     * form exactly against DUNGEON_PICKAXE_ID.
     */
    @Unique
    private boolean multiplayerspawners$isDungeonPickaxe(class_1799 itemStack) {
        if (itemStack.method_7960()) {
            return false;
        }
        class_2960 itemId = class_7923.field_41178.method_10221(itemStack.method_7909());
        return DUNGEON_PICKAXE_ID.equals(itemId.toString());
    }
    
    /**
     * Drops an extra spawner item and leaves the block alone, so on the vanilla path the normal
     * break still runs afterwards.
     */
    @Unique
    private void multiplayerspawners$dropEmptySpawner(class_1937 level, class_2338 pos, class_3222 player) {
        class_1799 spawnerItem = new class_1799(class_2246.field_10260); 
        // Centres the item in the block, e.g. pos (10, 64, -3) spawns it at (10.5, 64.5, -2.5).
        class_1542 itemEntity = new class_1542(level, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, spawnerItem);
        itemEntity.method_6988();
        level.method_8649(itemEntity);
        Constants.debug("Dropped empty spawner for player {} at {} using dungeon pickaxe", player.method_5477().getString(), pos);
    }
    
    /**
     * The disable is recorded before any packet is built, so both the personal feedback and the
     * broadcast already contain this player's name. Group disabling runs last, and its own
     * broadcast therefore carries the triggering player's entry as well.
     */
    @Unique
    private void multiplayerspawners$handleSpawnerInteraction(class_1937 level, class_2338 pos, class_3222 player) {
        String playerName = player.method_5477().getString();
        
        SpawnerStateManager.disableSpawnerForPlayer(level, pos, playerName);
        Constants.debug("Spawner at {} has been permanently disabled by player {}", pos, playerName);

        multiplayerspawners$triggerImmediateClientFeedback(level, pos, player);

        class_2586 be = level.method_8321(pos);
        // The broadcast and block update are skipped if no spawner block entity is found at pos,
        // though the disable above has already been recorded.
        if (be instanceof class_2636 spawnerBlockEntity) {
            SpawnerDataAccessor accessor = (SpawnerDataAccessor) spawnerBlockEntity.method_11390();
            Set<String> disabledPlayers = accessor.multiplayerspawners$getDisabledPlayers();
            // True only when the block entity is flagged player-placed and the config option is
            // on; if either is false, the result is false.
            boolean treatAsVanilla = accessor.multiplayerspawners$isPlayerPlaced() && ModConfig.SERVER.treatPlacedSpawnersAsVanilla.get();
            
            NetworkHandler.getInstance().sendSpawnerStateToTracking(level, pos, disabledPlayers, treatAsVanilla);
            class_2680 state = level.method_8320(pos);
            level.method_8413(pos, state, state, class_2248.field_31036);
        }
        
        if (ModConfig.SERVER.enableGroupDisabling.get()) {
            int groupRadius = ModConfig.SERVER.groupDisablingRadius.get();
            multiplayerspawners$handleGroupDisabling(level, pos, player, groupRadius);
        }
    }
    
    /**
     * Only the triggering player receives these two packets: the current block state at pos, then
     * the spawner state with the fourth argument false. forceVisualStateRefresh passes true in
     * that position.
     */
    @Unique
    private void multiplayerspawners$triggerImmediateClientFeedback(class_1937 level, class_2338 pos, class_3222 triggeringPlayer) {
        triggeringPlayer.field_13987.method_14364(new class_2626(pos, level.method_8320(pos)));

        class_2586 be = level.method_8321(pos);
        if (be instanceof class_2636 spawnerBlockEntity) {
            SpawnerDataAccessor accessor = (SpawnerDataAccessor) spawnerBlockEntity.method_11390();
            Set<String> disabledPlayers = accessor.multiplayerspawners$getDisabledPlayers();
            boolean treatAsVanilla = accessor.multiplayerspawners$isPlayerPlaced() && ModConfig.SERVER.treatPlacedSpawnersAsVanilla.get();
            
            NetworkHandler.getInstance().sendSpawnerStateToPlayer(triggeringPlayer, pos, disabledPlayers, false, treatAsVanilla);
        }
    }

    @Unique
    private void multiplayerspawners$handleGroupDisabling(class_1937 level, class_2338 spawnerPos, class_3222 triggeringPlayer, int radius) {
        // The search box is built from the spawner's position and the configured radius, and every
        // player entity inside it is a candidate.
        class_238 searchArea = new class_238(spawnerPos).method_1014(radius);
        List<class_1657> nearbyPlayers = level.method_18467(class_1657.class, searchArea);
        int playersAffected = 0;

        for (class_1657 nearbyPlayer : nearbyPlayers) {
            // Only server players other than the trigger are handled. Players who already have the
            // spawner disabled are skipped, so they get no repeat message and are not counted.
            if (nearbyPlayer instanceof class_3222 serverPlayer && !nearbyPlayer.equals(triggeringPlayer)) {
                String nearbyPlayerName = serverPlayer.method_5477().getString();
                if (!SpawnerStateManager.isSpawnerDisabledForPlayer(level, spawnerPos, nearbyPlayerName)) {
                    SpawnerStateManager.disableSpawnerForPlayer(level, spawnerPos, nearbyPlayerName);
                    playersAffected++;
                    serverPlayer.method_7353(
                        class_2561.method_43470("A spawner in this area has been disabled by " + triggeringPlayer.method_5477().getString() + ".")
                                 .method_27692(class_124.field_1065),
                        false
                    );
                }
            }
        }

        // The broadcast and summary run only when at least one name was added and a spawner block
        // entity is still present. For example, with three other players nearby and one already
        // disabled, the count is 2 and the summary reads "2 nearby player(s)".
        if (playersAffected > 0) {
            class_2586 be = level.method_8321(spawnerPos);
            if (be instanceof class_2636 spawnerBlockEntity) {
                SpawnerDataAccessor accessor = (SpawnerDataAccessor) spawnerBlockEntity.method_11390();
                Set<String> disabledPlayers = accessor.multiplayerspawners$getDisabledPlayers();
                boolean treatAsVanilla = accessor.multiplayerspawners$isPlayerPlaced() && ModConfig.SERVER.treatPlacedSpawnersAsVanilla.get();
                
                NetworkHandler.getInstance().sendSpawnerStateToTracking(level, spawnerPos, disabledPlayers, treatAsVanilla);
                
                triggeringPlayer.method_7353(
                    class_2561.method_43470("Group disabling: Spawner disabled for " + playersAffected + " nearby player(s).")
                             .method_27692(class_124.field_1065),
                    false
                );
            }
        }
    }

    /**
     * Same two packets as the immediate feedback, but sent only when a spawner block entity
     * exists, and with true as the fourth argument.
     */
    @Unique
    private void multiplayerspawners$forceVisualStateRefresh(class_1937 level, class_2338 pos, class_3222 player) {
        class_2586 be = level.method_8321(pos);
        if (be instanceof class_2636 spawnerBlockEntity) {
            player.field_13987.method_14364(new class_2626(pos, level.method_8320(pos)));
            
            SpawnerDataAccessor accessor = (SpawnerDataAccessor) spawnerBlockEntity.method_11390();
            Set<String> disabledPlayers = accessor.multiplayerspawners$getDisabledPlayers();
            boolean treatAsVanilla = accessor.multiplayerspawners$isPlayerPlaced() && ModConfig.SERVER.treatPlacedSpawnersAsVanilla.get();
            
            NetworkHandler.getInstance().sendSpawnerStateToPlayer(player, pos, disabledPlayers, true, treatAsVanilla);
        }
    }

    /**
     * Because the caller then records this player as disabled, the same player's next hit takes
     * the already-disabled branch and gets no second drop.
     */
    @Unique
    private void multiplayerspawners$dropSpawnerRewards(class_1937 level, class_2338 pos, class_3222 player) {
        class_2680 blockState = level.method_8320(pos);
        if (blockState.method_26204() instanceof class_2496) {
            // Runs the break side effects and drops without removing the block
            blockState.method_26204().method_9576(level, pos, blockState, player);
            class_2248.method_9511(blockState, level, pos, level.method_8321(pos), player, player.method_6047());
        }
    }

    /**
     * Always sends the status text. When canBreak is true, it appends a space and a link whose
     * click runs the allow_break command with the spawner's coordinates, e.g. pos (10, 64, -3)
     * gives "/multiplayerspawners allow_break 10 64 -3".
     */
    @Unique
    private void multiplayerspawners$sendClickableBreakMessage(class_3222 player, class_2338 spawnerPos, boolean canBreak) {
        class_5250 statusMessage = class_2561.method_43470("The spawner is disabled for you and nearby players. Other players will have it active so they can enjoy the dungeon.")
                                                  .method_27692(class_124.field_1076);
        if (canBreak) {
            statusMessage.method_10852(class_2561.method_43470(" "));
            class_5250 breakLink = class_2561.method_43470("[Click here to break it]")
                                                  .method_27694(style -> style
                                                      .method_10977(class_124.field_1061)
                                                      .method_10982(true)
                                                      .method_10958(new class_2558(
                                                          class_2558.class_2559.field_11750, 
                                                          "/multiplayerspawners allow_break " + spawnerPos.method_10263() + " " + spawnerPos.method_10264() + " " + spawnerPos.method_10260()
                                                      ))
                                                      .method_10949(new class_2568(
                                                          class_2568.class_5247.field_24342, 
                                                          class_2561.method_43470("Click to break this spawner").method_27692(class_124.field_1054)
                                                      ))
                                                  );
            statusMessage.method_10852(breakLink);
        }
        player.method_7353(statusMessage, false);
    }

    /**
     * Runs before the original method body. Setting false and cancelling stops the original
     * destroy logic and reports that nothing was destroyed, while a plain return lets it continue.
     */
    @Inject(method = "destroyBlock", at = @At("HEAD"), cancellable = true)
    private void multiplayerspawners$onAttemptDestroyBlock(class_2338 pos, CallbackInfoReturnable<Boolean> cir) {
        class_1937 level = this.field_14008.method_51469();
        class_2680 blockState = level.method_8320(pos);

        if (!(blockState.method_26204() instanceof class_2496)) {
            return;
        }
        // Config values are read once per attempt; canBreak is true when the break-message option
        // is on or the player is in creative mode.
        boolean allowBreakingPref = ModConfig.SERVER.allowSpawnerBreakMessage.get();
        boolean isCreative = this.field_14008.method_7337();
        int breakAttemptsRequired = ModConfig.SERVER.requiredBreakAttempts.get();
        // Checked before any disabled-state lookup, so under this option a player-placed spawner
        // is never disabled or messaged. With the dungeon pickaxe, the extra spawner item comes on
        // top of whatever the continued vanilla break yields.
        if (ModConfig.SERVER.treatPlacedSpawnersAsVanilla.get()) {
            class_2586 be = level.method_8321(pos);
            if (be instanceof class_2636 spawnerBlockEntity) {
                SpawnerDataAccessor accessor = (SpawnerDataAccessor) spawnerBlockEntity.method_11390();
                // Player-placed spawners are left to the vanilla break logic
                if (accessor.multiplayerspawners$isPlayerPlaced()) {
                    if (multiplayerspawners$isDungeonPickaxe(this.field_14008.method_6047())) {
                        multiplayerspawners$dropEmptySpawner(level, pos, this.field_14008);
                    }
                    return;
                }
            }
        }
        // Already disabled for this player: no drops and no state change, only the message and a
        // refresh before the break is refused.
        if (SpawnerStateManager.isSpawnerDisabledForPlayer(level, pos, this.field_14008.method_5477().getString())) {
            boolean canBreak = allowBreakingPref || isCreative;
            multiplayerspawners$sendClickableBreakMessage(this.field_14008, pos, canBreak);
            multiplayerspawners$forceVisualStateRefresh(level, pos, this.field_14008);
            cir.setReturnValue(false);
            cir.cancel();
            return;
        }
        
        // Disabled by someone else but not yet by this player: the player's name is added, and
        // clients are updated personally, then by broadcast, then by a forced refresh. No rewards
        // drop in this branch.
        if (SpawnerStateManager.isSpawnerDisabledByAnyone(level, pos)) {
            boolean canBreak = allowBreakingPref || isCreative;
            multiplayerspawners$sendClickableBreakMessage(this.field_14008, pos, canBreak);

            SpawnerStateManager.disableSpawnerForPlayer(level, pos, this.field_14008.method_5477().getString());
            multiplayerspawners$triggerImmediateClientFeedback(level, pos, this.field_14008);
            
            class_2586 be = level.method_8321(pos);
            if (be instanceof class_2636 spawnerBlockEntity) {
                SpawnerDataAccessor accessor = (SpawnerDataAccessor) spawnerBlockEntity.method_11390();
                Set<String> disabledPlayers = accessor.multiplayerspawners$getDisabledPlayers();
                boolean treatAsVanilla = accessor.multiplayerspawners$isPlayerPlaced() && ModConfig.SERVER.treatPlacedSpawnersAsVanilla.get();
                NetworkHandler.getInstance().sendSpawnerStateToTracking(level, pos, disabledPlayers, treatAsVanilla);
            }

            multiplayerspawners$forceVisualStateRefresh(level, pos, this.field_14008);
            this.field_14008.method_7353(
                class_2561.method_43470("It will no longer spawn creatures while you are nearby.").method_27692(class_124.field_1061),
                false
            );

            cir.setReturnValue(false);
            cir.cancel();
            return;
        }

        // Both branches drop the extra item for the dungeon pickaxe, drop rewards, disable the
        // spawner and cancel the break. Only the branch where the setting equals 1 also sends the
        // clickable break message.
        if (breakAttemptsRequired == 1) {
            if (multiplayerspawners$isDungeonPickaxe(this.field_14008.method_6047())) {
                multiplayerspawners$dropEmptySpawner(level, pos, this.field_14008);
            }
            multiplayerspawners$dropSpawnerRewards(level, pos, this.field_14008);
            multiplayerspawners$handleSpawnerInteraction(level, pos, this.field_14008);
            boolean canBreak = allowBreakingPref || isCreative;
            multiplayerspawners$sendClickableBreakMessage(this.field_14008, pos, canBreak);
            
            cir.setReturnValue(false);
            cir.cancel();
        } else {
            if (multiplayerspawners$isDungeonPickaxe(this.field_14008.method_6047())) {
                multiplayerspawners$dropEmptySpawner(level, pos, this.field_14008);
            }
            multiplayerspawners$dropSpawnerRewards(level, pos, this.field_14008);
            multiplayerspawners$handleSpawnerInteraction(level, pos, this.field_14008);
            cir.setReturnValue(false);
            cir.cancel();
        }
    }
}
