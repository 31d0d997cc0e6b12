// Stand-in for Minecraft's Items (intermediary class_1802): the vanilla items the world needs.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8477 = register("diamond", new class_1792(new class_1792.class_1793()));

    static {
        // Unlike Minecraft's Items, these block items get no public fields and are reached only
        // through their blocks.
        register("stone", new class_1747(class_2246.field_10340, new class_1792.class_1793()));
        register("torch", new class_1827(class_2246.field_10336, class_2246.field_10099, new class_1792.class_1793(), class_2350.field_11033));
        register("spawner", new class_1747(class_2246.field_10260, new class_1792.class_1793()));
    }

    private static class_1792 register(String name, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", name), item);
    }
}
