// Stand-in for com.mojang.brigadier.CommandDispatcher: the command tree; parses space-separated literal words and runs the matched command.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

public class CommandDispatcher<S> {
    public static final char ARGUMENT_SEPARATOR = ' ';

    private final RootCommandNode<S> root = new RootCommandNode<>();

    public CommandDispatcher() {
    }

    /** Adds (or merges into) the top-level literal. */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> built = command.build();
        root.addChild(built);
        return (LiteralCommandNode<S>) root.getChild(built.getName());
    }

    /**
     * Runs the command (without a leading slash). Unknown first word: "Unknown command"; an unmatched later
     * word: "Incorrect argument for command"; a path ending on a node without a command: "Unknown command".
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandNode<S> node = root;
        int cursor = 0;
        while (cursor < input.length()) {
            if (node != root) {
                if (input.charAt(cursor) != ARGUMENT_SEPARATOR) {
                    throw new CommandSyntaxException(new LiteralMessage("Expected whitespace to end one argument, but found trailing data"), input, cursor);
                }
                cursor++;
            }
            int end = input.indexOf(ARGUMENT_SEPARATOR, cursor);
            if (end < 0) end = input.length();
            String word = input.substring(cursor, end);
            CommandNode<S> child = node.getChild(word);
            if (child == null) {
                String msg = node == root ? "Unknown command" : "Incorrect argument for command";
                throw new CommandSyntaxException(new LiteralMessage(msg), input, cursor);
            }
            node = child;
            cursor = end;
        }
        Command<S> command = node.getCommand();
        if (node == root || command == null) {
            throw new CommandSyntaxException(new LiteralMessage("Unknown command"), input, cursor);
        }
        // The context holds only the source; Brigadier's also carries the input, parsed nodes and
        // arguments.
        return command.run(new CommandContext<>(source));
    }
}
