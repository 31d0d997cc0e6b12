// Stand-in for Minecraft's WallTorchBlock (intermediary class_2555): a torch on a wall, with its FACING.
package net.minecraft;

import java.util.List;

public class class_2555 extends class_2527 {
    public static final class_2769<class_2350> field_11731 = new class_2769<>("facing",
            List.of(class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034));

    public class_2555(class_2400 flameParticle, class_4970.class_2251 properties) {
        super(flameParticle, properties);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11731);
    }
}
