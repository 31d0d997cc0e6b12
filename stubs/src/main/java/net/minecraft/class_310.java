// Stand-in for Minecraft's Minecraft client (intermediary class_310): the local client with its level,
// player and level renderer. It applies the packets the server sends to its player's connection, runs the
// tasks queued with execute, and ticks.
package net.minecraft;

import com.dorvelix.stubs.LoaderHooks;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.Queue;

public class class_310 {
    private static class_310 instance;
    public class_746 field_1724;
    public class_638 field_1687;
    public class_761 field_1769 = new class_761();
    public class_634 connection;
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public class_310() {
        instance = this;
    }

    /** getInstance */
    public static class_310 method_1551() {
        return instance;
    }

    /** Queues a task for the client thread; tasks run at the start of the next client tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Joins the server: the client gets a level of the dimension and its own player. */
    public void connect(String playerName, class_5321<class_1937> dimension) {
        connection = new class_634();
        field_1687 = new class_638(this, dimension);
        field_1724 = new class_746(field_1687, playerName);
        field_1687.method_8649(field_1724);
        LoaderHooks.fire(h -> h.clientJoined(this));
    }

    /**
     * Handles the server's respawn, sent after a respawn and a dimension change alike: a new local player takes
     * the old one's place, in a new level where the dimension changed (the old level's chunks unload).
     */
    public void respawn(class_5321<class_1937> dimension) {
        class_746 oldPlayer = field_1724;
        class_638 oldLevel = field_1687;
        oldLevel.removeEntity(oldPlayer);
        if (!oldLevel.method_27983().equals(dimension)) {
            unloadAll();
            field_1687 = new class_638(this, dimension);
        }
        field_1724 = new class_746(field_1687, oldPlayer.method_5477().getString());
        field_1687.method_8649(field_1724);
        if (field_1687 != oldLevel) {
            LoaderHooks.fire(h -> h.clientLevelChanged(this));
        }
        LoaderHooks.fire(h -> h.clientPlayerCloned(oldPlayer, field_1724));
    }

    public void disconnect() {
        unloadAll();
        LoaderHooks.fire(h -> h.clientDisconnected(this));
        field_1687 = null;
        field_1724 = null;
        connection = null;
    }

    private void unloadAll() {
        if (field_1687 == null) {
            return;
        }
        class_638 level = field_1687;
        for (class_2818 chunk : level.loadedChunks()) {
            level.removeChunk(chunk.method_12004());
            LoaderHooks.fire(h -> h.clientChunkUnloaded(level, chunk));
        }
    }

    /** Applies a packet from the server. */
    public void handlePacket(class_2596<?> packet) {
        if (field_1687 == null) {
            return;
        }
        if (packet instanceof class_2672 chunkPacket) {
            class_638 level = field_1687;
            class_2818 chunk = level.addChunk(new class_1923(chunkPacket.method_11523(), chunkPacket.method_11524()));
            for (Map.Entry<class_2338, class_2680> entry : chunkPacket.getStates().entrySet()) {
                chunk.loadBlock(entry.getKey(), entry.getValue(), chunkPacket.getBlockEntityTags().get(entry.getKey()));
            }
            LoaderHooks.fire(h -> h.clientChunkLoaded(level, chunk));
        } else if (packet instanceof class_2626 update) {
            field_1687.method_8652(update.getPos(), update.getBlockState(), 19);
        }
    }

    /** One client tick: queued tasks, the level, then the end-of-tick hooks. */
    public void tick() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
        if (field_1687 != null) {
            field_1687.tick();
        }
        LoaderHooks.fire(h -> h.clientTickEnd(this));
    }
}
