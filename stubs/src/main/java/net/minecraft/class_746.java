// Stand-in for Minecraft's LocalPlayer (intermediary class_746): the local client's own player.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_746 extends class_1657 {
    public final List<class_2561> messages = new ArrayList<>();

    public class_746(class_638 level, String name) {
        super(level, name);
    }

    @Override
    public boolean method_7337() {
        return false;
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(message);
    }
}
