// Part of the Fabric API stand-in: turns the stand-in game's hook calls into Fabric API events, where Fabric
// API's own patches to Minecraft fire them. Server configs load when a server starts and unload when it has
// stopped, as Forge Config API Port does on Fabric.
package net.fabricmc.fabric.impl;

import com.dorvelix.stubs.LoaderHooks;
import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientChunkEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2818;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_638;
import net.minecraft.class_7157;
import net.minecraft.server.MinecraftServer;
import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.fml.config.ModConfig;

public class FabricGameHooks implements LoaderHooks {
    @Override
    public void commandsCreated(CommandDispatcher<class_2168> dispatcher) {
        // The registry context is always a new class_7157 and the environment is always
        // field_25419, whatever kind of server runs; Fabric API passes the server's own.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157(), class_2170.class_5364.field_25419);
    }

    @Override
    public void serverStarting(MinecraftServer server) {
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.SERVER, server.getWorldDir().resolve("serverconfig"));
    }

    @Override
    public void levelLoaded(MinecraftServer server, class_3218 level) {
        ServerWorldEvents.LOAD.invoker().onWorldLoad(server, level);
    }

    @Override
    public void serverTickEnd(MinecraftServer server) {
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
    }

    @Override
    public void serverStopping(MinecraftServer server) {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
    }

    @Override
    public void serverStopped(MinecraftServer server) {
        ConfigTracker.INSTANCE.unloadConfigs(ModConfig.Type.SERVER);
    }

    @Override
    public void playerJoined(class_3222 player) {
        // Each join gets a new PacketSender with no methods, so a callback can send nothing
        // through it, unlike Fabric API's working sender.
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, new PacketSender() { }, player.getServer());
    }

    @Override
    public void playerRespawned(class_3222 oldPlayer, class_3222 newPlayer, boolean alive) {
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(oldPlayer, newPlayer, alive);
    }

    @Override
    public void playerChangedDimension(class_3222 player, class_1937 from, class_1937 to) {
        // A level that is not a class_3218 makes this cast throw ClassCastException, where Fabric
        // API's event always receives server levels.
        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.invoker().afterChangeWorld(player, (class_3218) from, (class_3218) to);
    }

    @Override
    public void clientTickEnd(class_310 client) {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    @Override
    public void clientChunkLoaded(class_1937 level, class_2818 chunk) {
        ClientChunkEvents.CHUNK_LOAD.invoker().onChunkLoad((class_638) level, chunk);
    }

    @Override
    public void clientChunkUnloaded(class_1937 level, class_2818 chunk) {
        ClientChunkEvents.CHUNK_UNLOAD.invoker().onChunkUnload((class_638) level, chunk);
    }

    @Override
    public void clientJoined(class_310 client) {
        // As on the server side, the PacketSender handed over has no methods, unlike the one
        // Fabric API passes.
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(client.connection, new PacketSender() { }, client);
    }

    @Override
    public void clientDisconnected(class_310 client) {
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(client.connection, client);
    }
}
