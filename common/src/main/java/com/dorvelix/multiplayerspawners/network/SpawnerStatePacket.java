/*
 * Carries spawner visibility state as a list of updates plus a full-sync flag, built either from
 * one spawner or from a prepared list, and converted to and from a network buffer. The buffer
 * constructor reads fields in exactly the order write emits them: full-sync flag, update count,
 * then for each update its position, vanilla flag, name count and names. SpawnerStatePayload
 * repeats this same layout, so a change to one side has to be made in the other as well.
 */
package com.dorvelix.multiplayerspawners.network;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_2338;
import net.minecraft.class_2540;

public class SpawnerStatePacket {
    
    private final List<SpawnerUpdate> updates;
    private final boolean isFullSync;
    
    /**
     * One spawner's entry: its position, the player names it is hidden for, and whether the client
     * should leave it alone as a normal spawner.
     */
    public static class SpawnerUpdate {
        public final class_2338 pos;
        public final Set<String> disabledPlayers;
        public final boolean treatedAsVanilla;
        
        public SpawnerUpdate(class_2338 pos, Set<String> disabledPlayers, boolean treatedAsVanilla) {
            this.pos = pos;
            this.disabledPlayers = disabledPlayers;
            this.treatedAsVanilla = treatedAsVanilla;
        }
    }
    
    /**
     * Creates a packet for a single spawner update.
     */
    public SpawnerStatePacket(class_2338 pos, Set<String> disabledPlayers, boolean isFullSync, boolean treatedAsVanilla) {
        this.updates = new ArrayList<>();
        // The names are copied into a fresh set, so later edits to the caller's set do not change
        // what this packet sends.
        this.updates.add(new SpawnerUpdate(pos, new HashSet<>(disabledPlayers), treatedAsVanilla));
        this.isFullSync = isFullSync;
    }
    
    /**
     * Creates a packet for multiple spawner updates (batched).
     */
    public SpawnerStatePacket(List<SpawnerUpdate> updates, boolean isFullSync) {
        // The list is kept as given, not copied, so changes made to it before write runs are sent
        // too.
        this.updates = updates;
        this.isFullSync = isFullSync;
    }
    
    /**
     * Deserializes a packet from the network buffer.
     */
    public SpawnerStatePacket(class_2540 buf) {
        this.isFullSync = buf.readBoolean();
        
        int updateCount = buf.method_10816();
        this.updates = new ArrayList<>(updateCount);
        
        for (int i = 0; i < updateCount; i++) {
            class_2338 pos = buf.method_10811();
            boolean treatedAsVanilla = buf.readBoolean();
            int playerCount = buf.method_10816();
            // Names decode into a set, so a name repeated in the buffer collapses into a single
            // entry.
            Set<String> disabledPlayers = new HashSet<>(playerCount);
            for (int p = 0; p < playerCount; p++) {
                disabledPlayers.add(buf.method_19772());
            }
            this.updates.add(new SpawnerUpdate(pos, disabledPlayers, treatedAsVanilla));
        }
    }
    
    /**
     * Serializes this packet to the network buffer.
     */
    public void write(class_2540 buf) {
        buf.method_52964(isFullSync);
        buf.method_10804(updates.size());
        
        for (SpawnerUpdate update : updates) {
            buf.method_10807(update.pos);
            buf.method_52964(update.treatedAsVanilla);
            buf.method_10804(update.disabledPlayers.size());
            for (String playerName : update.disabledPlayers) {
                buf.method_10814(playerName);
            }
        }
    }
    
    public List<SpawnerUpdate> getUpdates() {
        return updates;
    }
    
    public boolean isFullSync() {
        return isFullSync;
    }
}
