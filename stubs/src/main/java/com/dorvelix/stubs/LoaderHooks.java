// Part of the Minecraft stand-in: the points where the real loaders patch the game. The stand-in game
// calls out here, and each loader stand-in turns these calls into its own events.
package com.dorvelix.stubs;

import com.mojang.brigadier.CommandDispatcher;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2818;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;

/**
 * fire passes each game call to every hook in ALL, in the order added; methods default to doing
 * nothing, so an implementation answers only the calls it overrides.
 */
public interface LoaderHooks {
    List<LoaderHooks> ALL = new CopyOnWriteArrayList<>();

    default void commandsCreated(CommandDispatcher<class_2168> dispatcher) {}
    default void serverStarting(MinecraftServer server) {}
    default void levelLoaded(MinecraftServer server, class_3218 level) {}
    default void serverTickEnd(MinecraftServer server) {}
    default void serverStopping(MinecraftServer server) {}
    default void serverStopped(MinecraftServer server) {}
    default void playerJoined(class_3222 player) {}
    default void playerRespawned(class_3222 oldPlayer, class_3222 newPlayer, boolean alive) {}
    default void playerChangedDimension(class_3222 player, class_1937 from, class_1937 to) {}
    default void chunkSent(class_3222 player, class_2818 chunk) {}
    default void clientTickEnd(class_310 client) {}
    default void clientChunkLoaded(class_1937 level, class_2818 chunk) {}
    default void clientChunkUnloaded(class_1937 level, class_2818 chunk) {}
    default void clientJoined(class_310 client) {}
    default void clientDisconnected(class_310 client) {}
    default void clientLevelChanged(class_310 client) {}
    default void clientPlayerCloned(class_746 oldPlayer, class_746 newPlayer) {}

    static void fire(java.util.function.Consumer<LoaderHooks> call) {
        ALL.forEach(call);
    }
}
