// Stand-in for Minecraft's Commands (intermediary class_2170): the server's command dispatcher over
// brigadier; a typed line is parsed, checked and run, and an error is reported to its source.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2170 {
    /** LEVEL_GAMEMASTERS: the permission level of the game-changing commands. */
    public static final int field_31839 = 2;

    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    /** literal */
    public static LiteralArgumentBuilder<class_2168> method_9247(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    /** argument */
    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** CommandSelection: which server the commands are built for. */
    public enum class_5364 {
        field_25419 // all
    }

    public CommandDispatcher<class_2168> getDispatcher() {
        return dispatcher;
    }

    /** Runs a typed line (with or without its leading slash); returns the command's result, 0 on error. */
    public int performPrefixedCommand(class_2168 source, String line) {
        String command = line.startsWith("/") ? line.substring(1) : line;
        try {
            return dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
            return 0;
        }
    }
}
