// Stand-in for Minecraft's SpawnerBlock (intermediary class_2496): holds a spawner block entity, drops no
// item and pops experience when broken.
package net.minecraft;

import java.util.List;

public class class_2496 extends class_2248 {
    public class_2496(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    public class_2586 createBlockEntity(class_2338 pos, class_2680 state) {
        return new class_2636(pos, state);
    }

    @Override
    protected List<class_1799> lootFor(class_2680 state) {
        return List.of();
    }

    @Override
    protected int experienceOnBreak(class_5819 random) {
        return 15 + random.nextInt(15) + random.nextInt(15);
    }
}
