// Stand-in for Minecraft's LivingEntity (intermediary class_1309): an entity with a main hand.
package net.minecraft;

public class class_1309 extends class_1297 {
    private class_1799 mainHand = class_1799.EMPTY;

    public class_1309(class_1937 level, String type) {
        super(level, type);
    }

    /** getMainHandItem */
    public class_1799 method_6047() {
        return mainHand;
    }

    public void setMainHand(class_1799 stack) {
        this.mainHand = stack;
    }
}
