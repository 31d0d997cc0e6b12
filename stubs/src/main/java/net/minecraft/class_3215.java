// Stand-in for Minecraft's ServerChunkCache (intermediary class_3215): loads (generates) the chunks of a
// server level on request.
package net.minecraft;

public class class_3215 {
    public final class_3898 field_17254;

    public class_3215(class_3218 level) {
        this.field_17254 = new class_3898(level);
    }

    /** getChunk: with load false, a chunk that is not loaded gives null. */
    public class_2818 method_12126(int chunkX, int chunkZ, boolean load) {
        class_1923 pos = new class_1923(chunkX, chunkZ);
        class_3193 holder = load ? field_17254.load(pos) : field_17254.holder(pos);
        return holder == null ? null : holder.method_16144();
    }
}
