// Stand-in for Minecraft's StreamEncoder (intermediary class_9142).
package net.minecraft;

@FunctionalInterface
public interface class_9142<B, V> {
    void encode(B buf, V value);
}
