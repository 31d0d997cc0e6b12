// Stand-in for Minecraft's ChatFormatting (intermediary class_124): colours and the bold format.
package net.minecraft;

public enum class_124 {
    field_1054(true),  // yellow
    field_1060(true),  // green
    field_1061(true),  // red
    field_1065(true),  // gold
    field_1075(true),  // aqua
    field_1076(true),  // light purple
    field_1080(true),  // gray
    field_1067(false); // bold

    private final boolean isColor;

    class_124(boolean isColor) {
        this.isColor = isColor;
    }

    public boolean isColor() {
        return isColor;
    }
}
