// Stand-in for Minecraft's StreamDecoder (intermediary class_9141).
package net.minecraft;

@FunctionalInterface
public interface class_9141<B, V> {
    V decode(B buf);
}
