/*
 * Adds two pieces of state to the class_1917 object that the spawner block entity returns from
 * method_11390: a set of player names it is disabled for, and a player-placed flag. The other
 * mixin reaches both through SpawnerDataAccessor. Both are persisted in a nested
 * "MultiplayerSpawnersData" compound. Loading resets them to empty and false before reading, and
 * saving writes only the parts that differ from those defaults, so defaults round-trip as an
 * absent compound.
 */
package com.dorvelix.multiplayerspawners.mixin;

import com.google.common.collect.Sets;
import com.dorvelix.multiplayerspawners.util.SpawnerDataAccessor;

import java.util.Set;

import net.minecraft.class_1917;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2520;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1917.class)
public class SpawnerBlockEntityMixin implements SpawnerDataAccessor {

    /**
     * A hash set, so a name is stored once however often it is added. The getter hands out this
     * live set, so callers that add to it change the spawner's state directly.
     */
    @Unique
    private final Set<String> multiplayerspawners$disabledPlayers = Sets.newHashSet();

    @Unique
    private boolean multiplayerspawners$isPlayerPlaced = false;

    @Override
    public Set<String> multiplayerspawners$getDisabledPlayers() {
        return multiplayerspawners$disabledPlayers;
    }

    @Override
    public void multiplayerspawners$setDisabledPlayers(Set<String> players) {
        // Replaces the contents rather than the set object, so references obtained earlier from
        // the getter see the new names.
        this.multiplayerspawners$disabledPlayers.clear();
        this.multiplayerspawners$disabledPlayers.addAll(players);
    }

    @Override
    public boolean multiplayerspawners$isPlayerPlaced() {
        return this.multiplayerspawners$isPlayerPlaced;
    }

    @Override
    public void multiplayerspawners$setPlayerPlaced(boolean value) {
        this.multiplayerspawners$isPlayerPlaced = value;
    }

    /**
     * Runs after the original load has finished reading the same tag.
     */
    @Inject(method = "load(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;Lnet/minecraft/nbt/CompoundTag;)V", at = @At("RETURN"))
    private void multiplayerspawners$onLoad(class_1937 level, class_2338 pos, class_2487 nbt, CallbackInfo ci) {
        // Resetting first keeps names or a flag from an earlier state when the tag lacks this
        // data.
        this.multiplayerspawners$disabledPlayers.clear();
        this.multiplayerspawners$isPlayerPlaced = false; // Reset on load

        // A missing or differently typed list reads as empty, and duplicate names collapse into
        // one.
        if (nbt.method_10573("MultiplayerSpawnersData", class_2520.field_33260)) {
            class_2487 ourTag = nbt.method_10562("MultiplayerSpawnersData");
            // Reads the list as string elements; a missing key yields an empty list, so no names
            // are added.
            class_2499 players = ourTag.method_10554("DisabledPlayers", class_2520.field_33258);
            for (int i = 0; i < players.size(); i++) {
                this.multiplayerspawners$disabledPlayers.add(players.method_10608(i));
            }
            // The flag is read only if the key exists; otherwise it stays false from the reset.
            if (ourTag.method_10545("IsPlayerPlaced")) {
                this.multiplayerspawners$isPlayerPlaced = ourTag.method_10577("IsPlayerPlaced");
            }
        }
    }

    /**
     * Runs after the original save, adding the compound into the same tag that the original method
     * filled.
     */
    @Inject(method = "save(Lnet/minecraft/nbt/CompoundTag;)Lnet/minecraft/nbt/CompoundTag;", at = @At("RETURN"))
    private void multiplayerspawners$onSave(class_2487 nbt, CallbackInfoReturnable<class_2487> cir) {
        // For example, a single disabled name with the flag false writes only DisabledPlayers,
        // while an empty set with the flag true writes only IsPlayerPlaced.
        if (!this.multiplayerspawners$disabledPlayers.isEmpty() || this.multiplayerspawners$isPlayerPlaced) {
            class_2487 ourTag = new class_2487();

            if (!this.multiplayerspawners$disabledPlayers.isEmpty()) {
                class_2499 players = new class_2499();
                // Names are written in hash-set iteration order, which can differ between saves;
                // loading does not depend on that order.
                for (String playerName : this.multiplayerspawners$disabledPlayers) {
                    players.add(class_2519.method_23256(playerName));
                }
                ourTag.method_10566("DisabledPlayers", players);
            }

            if (this.multiplayerspawners$isPlayerPlaced) {
                ourTag.method_10556("IsPlayerPlaced", true);
            }

            nbt.method_10566("MultiplayerSpawnersData", ourTag);
        }
    }
}
