// Stand-in for Minecraft's ServerCommonPacketListenerImpl (intermediary class_8609): sends packets to a
// player's connection.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_8609 {
    protected final MinecraftServer server;
    protected final class_2535 field_45013;

    public class_8609(MinecraftServer server, class_2535 connection) {
        this.server = server;
        this.field_45013 = connection;
    }

    public class_2535 getConnection() {
        return field_45013;
    }

    /** send */
    public void method_14364(class_2596<?> packet) {
        method_52391(packet, null);
    }

    /** send with a listener */
    public void method_52391(class_2596<?> packet, class_7648 listener) {
        field_45013.deliver(packet);
    }
}
