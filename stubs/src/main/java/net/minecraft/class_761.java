// Stand-in for Minecraft's LevelRenderer (intermediary class_761): block areas are marked for redraw; nothing
// is drawn here.
package net.minecraft;

public class class_761 {
    /** setBlocksDirty */
    public void method_18146(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
    }
}
