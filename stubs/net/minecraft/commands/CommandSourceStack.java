// Stand-in for net.minecraft.commands.CommandSourceStack: where a command's replies go.
package net.minecraft.commands;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

public class CommandSourceStack {
    private final Consumer<Component> output;

    /** Host: replies (successes and failures) are handed to {@code output}. */
    public CommandSourceStack(Consumer<Component> output) {
        this.output = Objects.requireNonNull(output);
    }

    /** sendFailure: the message in red. */
    public void m_81352_(Component message) {
        output.accept(Component.m_237113_("").m_7220_(message).m_130940_(ChatFormatting.RED));
    }

    /**
     * sendSuccess: builds the message and sends it to this source; with one player and no other operators the
     * admin broadcast reaches nobody else.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
        // The admin flag is ignored here, whereas vanilla also tells other operators.
        output.accept(message.get());
    }
}
