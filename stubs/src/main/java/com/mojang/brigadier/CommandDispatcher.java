// Stand-in for brigadier's CommandDispatcher: holds the command tree, parses a typed line along it and runs the matched command.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    /** Merges the built literal into the root; registering the same literal again merges its children. */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /**
     * Splits the line into space-separated words and walks the tree from the root: at each word a
     * visible literal child of that name is taken, else the first visible argument child that parses
     * the word. Runs the command of the last node reached and returns its result.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        String trimmed = input.trim();
        String[] words = trimmed.isEmpty() ? new String[0] : trimmed.split(" +");
        Map<String, Object> arguments = new LinkedHashMap<>();
        CommandNode<S> node = root;
        for (String word : words) {
            CommandNode<S> next = null;
            CommandNode<S> literal = node.getChild(word);
            if (literal instanceof LiteralCommandNode && literal.canUse(source)) {
                next = literal;
            }
            CommandSyntaxException parseError = null;
            for (CommandNode<S> child : node.getChildren()) {
                if (next != null) {
                    break;
                }
                if (!(child instanceof ArgumentCommandNode<S, ?> argument) || !child.canUse(source)) {
                    continue;
                }
                try {
                    StringReader reader = new StringReader(word);
                    Object value = argument.getType().parse(reader);
                    if (reader.canRead()) {
                        throw new CommandSyntaxException("Invalid argument '" + word + "'");
                    }
                    arguments.put(argument.getName(), value);
                    next = argument;
                } catch (CommandSyntaxException e) {
                    if (parseError == null) {
                        parseError = e;
                    }
                }
            }
            if (next == null) {
                throw parseError != null ? parseError : new CommandSyntaxException("Unknown or incomplete command");
            }
            node = next;
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command");
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
