// Stand-in for Minecraft's ItemEntity (intermediary class_1542): an item stack lying in the world.
package net.minecraft;

public class class_1542 extends class_1297 {
    private final class_1799 stack;

    public class_1542(class_1937 level, double x, double y, double z, class_1799 stack) {
        super(level, "minecraft:item");
        this.stack = stack;
        setPos(x, y, z);
    }

    /** setDefaultPickUpDelay: nobody picks items up here. */
    public void method_6988() {
    }

    public class_1799 getItem() {
        return stack;
    }
}
