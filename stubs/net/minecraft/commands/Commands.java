// Stand-in for net.minecraft.commands.Commands: the server's command dispatcher and the literal builder helper.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    /** Host: a server's command set. */
    public Commands() {
    }

    /** literal. */
    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    /**
     * Host: runs a chat command line (a leading "/" is dropped). A syntax error or a crash in the command is
     * reported to the source as a failure, and the result is 0.
     */
    public int performPrefixedCommand(CommandSourceStack source, String line) {
        String input = line.startsWith("/") ? line.substring(1) : line;
        try {
            return dispatcher.execute(input, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
            return 0;
        } catch (RuntimeException e) {
            // Sent as literal text here, whereas vanilla sends the translatable "command.failed"
            // message.
            source.m_81352_(Component.m_237113_("An unexpected error occurred trying to execute that command: " + e));
            return 0;
        }
    }
}
