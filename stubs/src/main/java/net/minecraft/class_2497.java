// Stand-in for Minecraft's IntTag (intermediary class_2497).
package net.minecraft;

/**
 * Int tag, type id 3.
 */
public record class_2497(int value) implements class_2520 {
    @Override
    public byte getId() {
        return 3;
    }

    @Override
    public class_2520 copy() {
        return this;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
