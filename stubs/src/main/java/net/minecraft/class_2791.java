// Stand-in for Minecraft's ChunkAccess (intermediary class_2791): what every chunk is, LevelChunk among them.
package net.minecraft;

public abstract class class_2791 {
}
