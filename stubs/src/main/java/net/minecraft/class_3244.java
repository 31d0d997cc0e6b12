// Stand-in for Minecraft's ServerGamePacketListenerImpl (intermediary class_3244): the play connection of
// one server player.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3244 extends class_8609 {
    public class_3222 field_14140;

    public class_3244(MinecraftServer server, class_2535 connection, class_3222 player) {
        super(server, connection);
        this.field_14140 = player;
    }

    /** getPlayer */
    public class_3222 method_32311() {
        return field_14140;
    }
}
