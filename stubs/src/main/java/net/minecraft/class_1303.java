// Stand-in for Minecraft's ExperienceOrb (intermediary class_1303): experience dropped in the world.
package net.minecraft;

public class class_1303 extends class_1297 {
    public class_1303(class_1937 level, double x, double y, double z) {
        super(level, "minecraft:experience_orb");
        setPos(x, y, z);
    }
}
