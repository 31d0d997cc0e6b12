// Stand-in for Minecraft's ClientPacketListener (intermediary class_634): the client's end of its connection.
package net.minecraft;

public class class_634 {
    private final class_310 client;

    public class_634(class_310 client) {
        this.client = client;
    }

    public class_310 getClient() {
        return client;
    }
}
