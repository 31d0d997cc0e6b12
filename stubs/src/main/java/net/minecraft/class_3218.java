// Stand-in for Minecraft's ServerLevel (intermediary class_3218): a server level whose chunks are loaded
// through its chunk source, whose spawners tick with the server, and whose block changes are sent to the
// players that see them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_3215 chunkSource;

    public class_3218(MinecraftServer server, class_5321<class_1937> dimension) {
        super(dimension, false);
        this.server = server;
        this.chunkSource = new class_3215(this);
    }

    @Override
    public MinecraftServer method_8503() {
        return server;
    }

    /** getChunkSource */
    public class_3215 method_14178() {
        return chunkSource;
    }

    @Override
    public class_2818 chunkIfLoaded(int chunkX, int chunkZ) {
        return chunkSource.method_12126(chunkX, chunkZ, false);
    }

    /** sendParticles: returns how many players were sent them. */
    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(count + "x " + particle + String.format(" at %.2f %.2f %.2f", x, y, z));
        return chunkSource.field_17254.playersSeeing(new class_1923(new class_2338((int) Math.floor(x), 0, (int) Math.floor(z)))).size();
    }

    @Override
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
        class_2626 packet = new class_2626(pos, newState);
        for (class_3222 player : chunkSource.field_17254.playersSeeing(new class_1923(pos))) {
            player.field_13987.method_14364(packet);
        }
    }

    /** One game tick of the level: its spawners tick. */
    public void tick() {
        List<class_2586> blockEntities = new ArrayList<>();
        for (class_3193 holder : chunkSource.field_17254.method_17264()) {
            blockEntities.addAll(holder.method_16144().method_12214().values());
        }
        for (class_2586 blockEntity : blockEntities) {
            if (blockEntity instanceof class_2636 spawner && spawner.getLevel() == this) {
                spawner.serverTick(this);
            }
        }
    }
}
