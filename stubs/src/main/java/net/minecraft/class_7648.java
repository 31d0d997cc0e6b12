// Stand-in for Minecraft's PacketSendListener (intermediary class_7648).
package net.minecraft;

public interface class_7648 {
}
