// Stand-in for Minecraft's RenderType (intermediary class_1921): the named block render layers.
package net.minecraft;

public class class_1921 {
    private static final class_1921 CUTOUT = new class_1921("cutout");
    private final String name;

    private class_1921(String name) {
        this.name = name;
    }

    /** cutout */
    public static class_1921 method_23581() {
        return CUTOUT;
    }

    @Override
    public String toString() {
        return name;
    }
}
