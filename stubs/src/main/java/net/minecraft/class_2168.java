// Stand-in for Minecraft's CommandSourceStack (intermediary class_2168): who runs a command, with which
// permission level, and where its feedback goes (the player's chat, or the server console).
package net.minecraft;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final class_1297 entity;
    private final MinecraftServer server;
    private final int permissionLevel;
    private final String textName;

    public class_2168(class_1297 entity, MinecraftServer server, int permissionLevel, String textName) {
        this.entity = entity;
        this.server = server;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
    }

    /** hasPermission */
    public boolean method_9259(int level) {
        return permissionLevel >= level;
    }

    /** getServer */
    public MinecraftServer method_9211() {
        return server;
    }

    /** getTextName */
    public String method_9214() {
        return textName;
    }

    /** getEntity: null for the console. */
    public class_1297 method_9228() {
        return entity;
    }

    /** sendSuccess */
    public void method_9226(Supplier<class_2561> message, boolean allowLogging) {
        tell(message.get());
    }

    /** sendFailure */
    public void method_9213(class_2561 message) {
        tell(class_2561.method_43470("").method_10852(message).method_27692(class_124.field_1061));
    }

    private void tell(class_2561 message) {
        if (entity instanceof class_1657 player) {
            player.method_7353(message, false);
        } else {
            server.consoleMessages.add(message);
        }
    }
}
