// Stand-in for Minecraft's StringTag (intermediary class_2519).
package net.minecraft;

public record class_2519(String value) implements class_2520 {
    /** valueOf */
    public static class_2519 method_23256(String value) {
        return new class_2519(value);
    }

    @Override
    public byte getId() {
        return field_33258;
    }

    @Override
    public class_2520 copy() {
        return this;
    }

    @Override
    public String toString() {
        // Unlike Minecraft, quotes and backslashes in the value are not escaped.
        return "\"" + value + "\"";
    }
}
