// Stand-in for brigadier's CommandSyntaxException: a checked error whose message tells the user what was wrong.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
