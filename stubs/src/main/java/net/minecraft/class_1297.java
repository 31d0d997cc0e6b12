// Stand-in for Minecraft's Entity (intermediary class_1297): a typed thing at a position in a level.
package net.minecraft;

public class class_1297 {
    protected class_1937 level;
    private final String type;
    private double x, y, z;
    /**
     * Every entity here gets a 0.6 by 1.8 box, the size of a player, unlike Minecraft, where the
     * size comes from the entity type.
     */
    protected float width = 0.6F, height = 1.8F;

    public class_1297(class_1937 level, String type) {
        this.level = level;
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /** getName */
    public class_2561 method_5477() {
        return class_2561.method_43470(type);
    }

    /** level */
    public class_1937 method_37908() {
        return level;
    }

    public void setLevel(class_1937 level) {
        this.level = level;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }

    /** blockPosition */
    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public class_238 getBoundingBox() {
        return new class_238(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    @Override
    public String toString() {
        return type + String.format("[%.1f, %.1f, %.1f]", x, y, z);
    }
}
