// Stand-in for Minecraft's PushReaction (intermediary class_3619).
package net.minecraft;

public enum class_3619 {
    field_15974, // normal
    field_15971  // destroy
}
