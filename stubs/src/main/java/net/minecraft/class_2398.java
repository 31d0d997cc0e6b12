// Stand-in for Minecraft's ParticleTypes (intermediary class_2398): the particle types the mod names.
package net.minecraft;

public class class_2398 {
    public static final class_2400 field_11240 = new class_2400("flame");
    public static final class_2400 field_11239 = new class_2400("crit");
    public static final class_2400 field_11237 = new class_2400("large_smoke");
    public static final class_2400 field_11251 = new class_2400("smoke");
}
