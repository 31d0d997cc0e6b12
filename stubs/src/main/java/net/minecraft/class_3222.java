// Stand-in for Minecraft's ServerPlayer (intermediary class_3222): a player on the server, with its
// connection, game mode, permission level and the chat messages it received.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public class_3244 field_13987;
    public final class_3225 field_13974;
    private final MinecraftServer server;
    public final List<class_2561> messages = new ArrayList<>();
    private int permissionLevel;

    public class_3222(MinecraftServer server, class_3218 level, String name) {
        super(level, name);
        this.server = server;
        this.field_13974 = new class_3225(this);
    }

    public MinecraftServer getServer() {
        return server;
    }

    /** serverLevel */
    public class_3218 method_51469() {
        return (class_3218) level;
    }

    @Override
    public boolean method_7337() {
        return field_13974.isCreative();
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(message);
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }

    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    /** The command source of this player, as when it types a command. */
    public class_2168 createCommandSourceStack() {
        return new class_2168(this, server, permissionLevel, method_5477().getString());
    }
}
