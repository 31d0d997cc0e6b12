// Part of the stand-in hosts: what the game does around a loader - it starts a server with its levels,
// lets players join (the local client's player among them), act, run commands, respawn and leave, ticks
// the server and the local client, and stops. Each loader's host starts the mod on top of it.
package com.dorvelix.stubs;

import java.nio.file.Path;

import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2535;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public abstract class GameHost {
    public final Path gameDir;
    public final class_310 client;
    public MinecraftServer server;

    protected GameHost(Path gameDir) {
        this.gameDir = gameDir;
        // Vanilla's blocks and items are registered before any mod starts.
        class_2246.field_10124.method_9564();
        class_1802.field_8477.method_8389();
        this.client = new class_310();
    }

    /** Starts a fresh server on a new world folder. */
    public MinecraftServer startServer(String worldName) {
        server = new MinecraftServer(gameDir.resolve(worldName), 4);
        server.start();
        return server;
    }

    /** Stops the server; the local client disconnects first. */
    public void stopServer() {
        if (client.field_1687 != null) {
            client.disconnect();
        }
        server.stop();
        server = null;
    }

    public class_3218 overworld() {
        return server.method_3847(class_1937.field_25179);
    }

    /** A player joins the overworld at a position; the local client's player sees what the server sends it. */
    public class_3222 join(String name, double x, double y, double z, boolean localClient) {
        class_2535 connection = new class_2535(localClient ? client::handlePacket : null);
        if (localClient) {
            client.connect(name, class_1937.field_25179);
            client.field_1724.setPos(x, y, z);
        }
        return server.method_3760().placeNewPlayer(connection, name, overworld(), x, y, z);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
            client.tick();
        }
    }

    /** A player types a command line. */
    public int command(class_3222 player, String line) {
        return server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line);
    }

    /** The server console runs a command line. */
    public int console(String line) {
        return server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), line);
    }

    /** A player's mining of a block ends in its break. */
    public boolean hit(class_3222 player, class_2338 pos) {
        return player.field_13974.method_14266(pos);
    }

    /** A player places a block item (by id) against a face of a neighbour. */
    public boolean place(class_3222 player, class_2338 pos, String itemId, class_2350 face) {
        class_1747 item = (class_1747) class_7923.field_41178.method_10223(class_2960.parse(itemId));
        return item.place(player.method_51469(), player, pos, face, new class_1799(item));
    }

    /** World generation puts a block in place (nobody placed it). */
    public void generate(class_3218 level, class_2338 pos, class_2248 block) {
        level.method_14178().method_12126(pos.method_10263() >> 4, pos.method_10260() >> 4, true);
        level.method_8652(pos, block.method_9564(), class_2248.field_31036);
    }
}
