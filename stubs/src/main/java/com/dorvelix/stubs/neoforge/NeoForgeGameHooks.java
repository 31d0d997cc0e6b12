// Part of the NeoForge stand-in: turns the stand-in game's hook calls into NeoForge's events on NeoForge.EVENT_BUS,
// where NeoForge's patches to Minecraft post them. Server configs load from <world>/serverconfig when a server
// starts and unload when it has stopped, as FML does.
package com.dorvelix.stubs.neoforge;

import com.dorvelix.stubs.LoaderHooks;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2818;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.event.level.ChunkWatchEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class NeoForgeGameHooks implements LoaderHooks {
    private static void post(Event event) {
        NeoForge.EVENT_BUS.post(event);
    }

    @Override
    public void commandsCreated(CommandDispatcher<class_2168> dispatcher) {
        post(new RegisterCommandsEvent(dispatcher));
    }

    @Override
    public void serverStarting(MinecraftServer server) {
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.SERVER, server.getWorldDir().resolve("serverconfig"));
    }

    @Override
    public void levelLoaded(MinecraftServer server, class_3218 level) {
        post(new LevelEvent.Load(level));
    }

    @Override
    public void serverTickEnd(MinecraftServer server) {
        post(new ServerTickEvent.Post(server));
    }

    @Override
    public void serverStopping(MinecraftServer server) {
        post(new ServerStoppingEvent(server));
    }

    @Override
    public void serverStopped(MinecraftServer server) {
        ConfigTracker.INSTANCE.unloadConfigs(ModConfig.Type.SERVER);
    }

    @Override
    public void playerJoined(class_3222 player) {
        post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    @Override
    public void playerRespawned(class_3222 oldPlayer, class_3222 newPlayer, boolean alive) {
        // Only the new player goes into the event; the old player and the alive flag are not
        // passed on.
        post(new PlayerEvent.PlayerRespawnEvent(newPlayer));
    }

    @Override
    public void playerChangedDimension(class_3222 player, class_1937 from, class_1937 to) {
        post(new PlayerEvent.PlayerChangedDimensionEvent(player, from.method_27983(), to.method_27983()));
    }

    @Override
    public void chunkSent(class_3222 player, class_2818 chunk) {
        post(new ChunkWatchEvent.Sent(player, chunk));
    }

    @Override
    public void clientTickEnd(class_310 client) {
        post(new ClientTickEvent.Post());
    }

    @Override
    public void clientChunkLoaded(class_1937 level, class_2818 chunk) {
        // The level argument is not used; the event carries only the chunk, as in the unload hook
        // below.
        post(new ChunkEvent.Load(chunk));
    }

    @Override
    public void clientChunkUnloaded(class_1937 level, class_2818 chunk) {
        post(new ChunkEvent.Unload(chunk));
    }

    @Override
    public void clientJoined(class_310 client) {
        // The client level is posted as LevelEvent.Load before the login event;
        // NeoForgeServerEvents.onLevelLoad ignores it because it is not a class_3218.
        post(new LevelEvent.Load(client.field_1687));
        post(new ClientPlayerNetworkEvent.LoggingIn(client.field_1724));
    }

    @Override
    public void clientDisconnected(class_310 client) {
        post(new ClientPlayerNetworkEvent.LoggingOut(client.field_1724));
    }

    @Override
    public void clientLevelChanged(class_310 client) {
        post(new LevelEvent.Load(client.field_1687));
    }

    @Override
    public void clientPlayerCloned(class_746 oldPlayer, class_746 newPlayer) {
        post(new ClientPlayerNetworkEvent.Clone(oldPlayer, newPlayer));
    }
}
