// Stand-in for Minecraft's SpawnerBlockEntity (intermediary class_2636): holds the spawner logic and
// ticks it on the server and on the client.
package net.minecraft;

public class class_2636 extends class_2586 {
    private final class_1917 spawner = new class_1917();

    public class_2636(class_2338 pos, class_2680 state) {
        super(pos, state);
    }

    /** getSpawner */
    public class_1917 method_11390() {
        return spawner;
    }

    public void serverTick(class_3218 level) {
        spawner.method_31588(level, pos);
    }

    public void clientTick(class_1937 level) {
        spawner.method_31589(level, pos);
    }

    @Override
    protected void saveAdditional(class_2487 tag) {
        spawner.method_8272(tag);
    }

    @Override
    protected void loadAdditional(class_2487 tag) {
        spawner.method_8280(level, pos, tag);
    }
}
