// Stand-in for Minecraft's BlockEntity (intermediary class_2586): extra data at a block position, saved
// to and loaded from a CompoundTag as the world save does.
package net.minecraft;

public class class_2586 {
    protected final class_2338 pos;
    protected class_1937 level;

    public class_2586(class_2338 pos, class_2680 state) {
        this.pos = pos;
    }

    public class_1937 getLevel() {
        return level;
    }

    public void setLevel(class_1937 level) {
        this.level = level;
    }

    /** setChanged: marks the data as needing a save; here a save happens when asked for. */
    public void method_5431() {
    }

    /** Writes the block entity with its position, as a chunk save does. */
    public class_2487 saveWithFullMetadata() {
        class_2487 tag = new class_2487();
        saveAdditional(tag);
        tag.putInt("x", pos.method_10263());
        tag.putInt("y", pos.method_10264());
        tag.putInt("z", pos.method_10260());
        return tag;
    }

    /** Reads the data written by saveWithFullMetadata, as a chunk load does. */
    public void loadWithComponents(class_2487 tag) {
        loadAdditional(tag);
    }

    protected void saveAdditional(class_2487 tag) {
    }

    protected void loadAdditional(class_2487 tag) {
    }
}
