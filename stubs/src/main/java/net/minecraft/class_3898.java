// Stand-in for Minecraft's ChunkMap (intermediary class_3898): the loaded chunks of a server level and the
// players that see each of them.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_3898 {
    private final class_3218 level;
    private final Map<class_1923, class_3193> holders = new LinkedHashMap<>();

    public class_3898(class_3218 level) {
        this.level = level;
    }

    /** getChunks */
    protected Iterable<class_3193> method_17264() {
        return new ArrayList<>(holders.values());
    }

    class_3193 holder(class_1923 pos) {
        return holders.get(pos);
    }

    class_3193 load(class_1923 pos) {
        return holders.computeIfAbsent(pos, p -> new class_3193(new class_2818(level, p)));
    }

    /** The players whose view distance covers the chunk. */
    public List<class_3222> playersSeeing(class_1923 pos) {
        int view = level.method_8503().method_3760().method_14568();
        List<class_3222> seeing = new ArrayList<>();
        for (class_1657 player : level.players()) {
            class_2338 at = player.method_24515();
            if (player instanceof class_3222 serverPlayer
                    && Math.abs((at.method_10263() >> 4) - pos.field_9181) <= view
                    && Math.abs((at.method_10260() >> 4) - pos.field_9180) <= view) {
                seeing.add(serverPlayer);
            }
        }
        return seeing;
    }
}
