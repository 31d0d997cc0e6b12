// Stand-in for Minecraft's SoundEvent (intermediary class_3414).
package net.minecraft;

public record class_3414(class_2960 location) {
    @Override
    public String toString() {
        return location.toString();
    }
}
