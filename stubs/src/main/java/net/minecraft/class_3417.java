// Stand-in for Minecraft's SoundEvents (intermediary class_3417): the sounds the mod plays.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_14588 = sound("entity.evoker.prepare_attack");
    public static final class_3414 field_15102 = sound("block.fire.extinguish");
    public static final class_3414 field_14688 = sound("block.candle.extinguish");

    private static class_3414 sound(String path) {
        return new class_3414(class_2960.method_60655("minecraft", path));
    }
}
