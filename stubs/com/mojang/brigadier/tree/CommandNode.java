// Stand-in for com.mojang.brigadier.tree.CommandNode: a node of the command tree with children and a command.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;

public abstract class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    @Nullable private Command<S> command;

    protected CommandNode(@Nullable Command<S> command) {
        this.command = command;
    }

    public abstract String getName();

    @Nullable public Command<S> getCommand() { return command; }

    public Collection<CommandNode<S>> getChildren() { return Collections.unmodifiableCollection(children.values()); }

    @Nullable public CommandNode<S> getChild(String name) { return children.get(name); }

    /** Adds a child; a child of the same name is merged (its command replaced if given, children added). */
    public void addChild(CommandNode<S> node) {
        // Adding a root node is accepted here; Brigadier throws on it.
        CommandNode<S> existing = children.get(node.getName());
        if (existing == null) {
            children.put(node.getName(), node);
            return;
        }
        if (node.getCommand() != null) existing.command = node.getCommand();
        for (CommandNode<S> child : node.getChildren()) existing.addChild(child);
    }
}
