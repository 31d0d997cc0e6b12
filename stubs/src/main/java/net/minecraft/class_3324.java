// Stand-in for Minecraft's PlayerList (intermediary class_3324): players joining, respawning and leaving.
// A joining player is sent the chunks around it through its connection.
package net.minecraft;

import com.dorvelix.stubs.LoaderHooks;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    private final int viewDistance;
    private final List<class_3222> players = new ArrayList<>();

    public class_3324(MinecraftServer server, int viewDistance) {
        this.server = server;
        this.viewDistance = viewDistance;
    }

    /** getPlayers */
    public List<class_3222> method_14571() {
        return players;
    }

    /** getViewDistance */
    public int method_14568() {
        return viewDistance;
    }

    /** A player logs in through a connection at a position of a level. */
    public class_3222 placeNewPlayer(class_2535 connection, String name, class_3218 level, double x, double y, double z) {
        class_3222 player = new class_3222(server, level, name);
        player.setPos(x, y, z);
        player.field_13987 = new class_3244(server, connection, player);
        players.add(player);
        level.method_8649(player);
        LoaderHooks.fire(h -> h.playerJoined(player));
        sendChunks(player);
        return player;
    }

    /** Loads the chunks around the player and sends each one to it, then tells the loaders it was sent. */
    public void sendChunks(class_3222 player) {
        class_3218 level = player.method_51469();
        class_2338 at = player.method_24515();
        for (int dx = -viewDistance; dx <= viewDistance; dx++) {
            for (int dz = -viewDistance; dz <= viewDistance; dz++) {
                class_2818 chunk = level.method_14178().method_12126((at.method_10263() >> 4) + dx, (at.method_10260() >> 4) + dz, true);
                player.field_13987.method_14364(new class_2672(chunk));
                LoaderHooks.fire(h -> h.chunkSent(player, chunk));
            }
        }
    }

    /**
     * Respawns a player into a level: a new player object takes the old one's place (copyFrom), as after
     * death or on leaving the End.
     */
    public class_3222 respawn(class_3222 old, boolean alive, class_3218 level, double x, double y, double z) {
        old.method_51469().removeEntity(old);
        class_3222 player = new class_3222(server, level, old.method_5477().getString());
        player.setPos(x, y, z);
        player.setPermissionLevel(old.getPermissionLevel());
        player.field_13974.setCreative(old.field_13974.isCreative());
        player.field_13987 = old.field_13987;
        player.field_13987.field_14140 = player;
        players.set(players.indexOf(old), player);
        level.method_8649(player);
        followOnLocalClient(player);
        sendChunks(player);
        LoaderHooks.fire(h -> h.playerRespawned(old, player, alive));
        return player;
    }

    /** Moves the same player object to another level, as a portal does. */
    public void changeDimension(class_3222 player, class_3218 level, double x, double y, double z) {
        class_3218 from = player.method_51469();
        from.removeEntity(player);
        player.setPos(x, y, z);
        level.method_8649(player);
        followOnLocalClient(player);
        sendChunks(player);
        LoaderHooks.fire(h -> h.playerChangedDimension(player, from, level));
    }

    /** The local client's player moves with it: the client is told to respawn, as after both a respawn and a portal. */
    private void followOnLocalClient(class_3222 player) {
        class_310 client = class_310.method_1551();
        if (client != null && client.field_1724 != null && player.field_13987.getConnection().isLocalClient()) {
            client.respawn(player.method_51469().method_27983());
            client.field_1724.setPos(player.getX(), player.getY(), player.getZ());
        }
    }

    public void remove(class_3222 player) {
        player.method_51469().removeEntity(player);
        players.remove(player);
    }
}
