// Stand-in for Minecraft's LevelRenderer (intermediary class_761): counts the block areas marked for redraw.
package net.minecraft;

public class class_761 {
    private int redraws;

    /** setBlocksDirty */
    public void method_18146(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        redraws++;
    }

    public int getRedraws() {
        return redraws;
    }
}
