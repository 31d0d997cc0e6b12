// Stand-in for Minecraft's Blocks (intermediary class_2246): the vanilla blocks the world needs.
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10124 = register("air", new class_2248(class_4970.class_2251.method_9637().method_9634()));
    /**
     * Stone and the spawner get bare default properties here, without the hardness and tool
     * requirement Minecraft gives them.
     */
    public static final class_2248 field_10340 = register("stone", new class_2248(class_4970.class_2251.method_9637()));
    public static final class_2248 field_10336 = register("torch", new class_2527(class_2398.field_11240,
            class_4970.class_2251.method_9637().method_9634().method_9618().method_9631(state -> 14).method_50012(class_3619.field_15971)));
    public static final class_2248 field_10099 = register("wall_torch", new class_2555(class_2398.field_11240,
            class_4970.class_2251.method_9637().method_9634().method_9618().method_9631(state -> 14).method_50012(class_3619.field_15971)));
    public static final class_2248 field_10260 = register("spawner", new class_2496(class_4970.class_2251.method_9637()));

    private static class_2248 register(String name, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("minecraft", name), block);
    }
}
