// Stand-in for Minecraft's MinecraftServer: its levels, player list, commands and tick loop. Loaders hear
// of its start, ticks and stop through com.dorvelix.stubs.LoaderHooks.
package net.minecraft.server;

import com.dorvelix.stubs.LoaderHooks;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5321;

public class MinecraftServer {
    private final Map<class_5321<class_1937>, class_3218> levels = new LinkedHashMap<>();
    private final class_3324 playerList;
    private final class_2170 commands = new class_2170();
    private final Path worldDir;
    private int tickCount;
    public final List<class_2561> consoleMessages = new ArrayList<>();

    public MinecraftServer(Path worldDir, int viewDistance) {
        this.worldDir = worldDir;
        this.playerList = new class_3324(this, viewDistance);
    }

    public Path getWorldDir() {
        return worldDir;
    }

    /** Starts the server: commands are built, then the levels load, as on a real start. */
    public void start() {
        LoaderHooks.fire(h -> h.commandsCreated(commands.getDispatcher()));
        LoaderHooks.fire(h -> h.serverStarting(this));
        for (class_5321<class_1937> key : List.of(class_1937.field_25179, class_1937.field_25180)) {
            class_3218 level = new class_3218(this, key);
            levels.put(key, level);
            for (int x = -2; x <= 2; x++) {
                for (int z = -2; z <= 2; z++) {
                    level.method_14178().method_12126(x, z, true);
                }
            }
            LoaderHooks.fire(h -> h.levelLoaded(this, level));
        }
    }

    /** One game tick: the tick count goes up, the levels tick, then the end-of-tick hooks run. */
    public void tickServer() {
        tickCount++;
        for (class_3218 level : levels.values()) {
            level.tick();
        }
        LoaderHooks.fire(h -> h.serverTickEnd(this));
    }

    public void stop() {
        LoaderHooks.fire(h -> h.serverStopping(this));
        for (var player : List.copyOf(playerList.method_14571())) {
            playerList.remove(player);
        }
        LoaderHooks.fire(h -> h.serverStopped(this));
    }

    /** getPlayerList */
    public class_3324 method_3760() {
        return playerList;
    }

    /** getLevel */
    public class_3218 method_3847(class_5321<class_1937> key) {
        return levels.get(key);
    }

    /** getTickCount */
    public int method_3780() {
        return tickCount;
    }

    public class_2170 getCommands() {
        return commands;
    }

    /** The console's command source: operator level 4. */
    public class_2168 createCommandSourceStack() {
        return new class_2168(null, this, 4, "Server");
    }
}
