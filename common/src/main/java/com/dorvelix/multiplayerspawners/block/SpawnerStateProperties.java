/*
 * Holds the multiplayer_activated key, which ClientSpawnerData reads and sets as a boolean.
 */
package com.dorvelix.multiplayerspawners.block;

import net.minecraft.class_2746;

public class SpawnerStateProperties {
    public static final class_2746 MULTIPLAYER_ACTIVATED = class_2746.method_11825("multiplayer_activated");
}
