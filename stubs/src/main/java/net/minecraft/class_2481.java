// Stand-in for Minecraft's ByteTag (intermediary class_2481); booleans are stored as bytes.
package net.minecraft;

public record class_2481(byte value) implements class_2520 {
    @Override
    public byte getId() {
        return 1;
    }

    @Override
    public class_2520 copy() {
        return this;
    }

    @Override
    public String toString() {
        return value + "b";
    }
}
