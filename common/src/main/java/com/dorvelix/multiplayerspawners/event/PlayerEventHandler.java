/*
 * Re-sends all spawner states to a single player whenever they join, change dimension or respawn,
 * logging the player's name first; the three handlers make the same NetworkHandler singleton call
 * and differ only in their debug message.
 */
package com.dorvelix.multiplayerspawners.event;

import com.dorvelix.multiplayerspawners.Constants;
import com.dorvelix.multiplayerspawners.network.NetworkHandler;

import net.minecraft.class_3222;

public class PlayerEventHandler {

    public static void onPlayerJoin(class_3222 player) {
        Constants.debug("Player {} joined, syncing spawner states", player.method_5477().getString());
        NetworkHandler.getInstance().sendAllSpawnerStatesToPlayer(player);
    }

    public static void onPlayerChangeDimension(class_3222 player) {
        Constants.debug("Player {} changed dimension, syncing spawner states", player.method_5477().getString());
        NetworkHandler.getInstance().sendAllSpawnerStatesToPlayer(player);
    }

    public static void onPlayerRespawn(class_3222 player) {
        Constants.debug("Player {} respawned, syncing spawner states", player.method_5477().getString());
        NetworkHandler.getInstance().sendAllSpawnerStatesToPlayer(player);
    }
}
