// Stand-in for Minecraft's Tag (intermediary class_2520): an NBT value with its type id.
package net.minecraft;

public interface class_2520 {
    byte getId();

    class_2520 copy();
}
