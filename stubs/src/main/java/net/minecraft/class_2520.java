// Stand-in for Minecraft's Tag (intermediary class_2520): an NBT value with its type id.
package net.minecraft;

public interface class_2520 {
    /** TAG_STRING */
    int field_33258 = 8;
    /** TAG_COMPOUND */
    int field_33260 = 10;

    byte getId();

    class_2520 copy();
}
