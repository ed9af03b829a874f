// Stand-in for com.mojang.brigadier.exceptions.CommandSyntaxException: a parse or dispatch failure with the position in the input.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;
import javax.annotation.Nullable;

public class CommandSyntaxException extends Exception {
    private static final int CONTEXT_AMOUNT = 10;

    private final Message message;
    @Nullable private final String input;
    private final int cursor;

    public CommandSyntaxException(Message message, @Nullable String input, int cursor) {
        // Never records a stack trace, unlike Brigadier, which does by default.
        super(message.getString(), null, false, false);
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    /** The message, then "at position N: ...<text before the cursor><--[HERE]" when the input is known. */
    @Override
    public String getMessage() {
        String msg = message.getString();
        String context = getContext();
        return context == null ? msg : msg + " at position " + cursor + ": " + context;
    }

    @Nullable
    public String getContext() {
        if (input == null || cursor < 0) return null;
        int c = Math.min(input.length(), cursor);
        StringBuilder sb = new StringBuilder();
        if (c > CONTEXT_AMOUNT) sb.append("...");
        sb.append(input, Math.max(0, c - CONTEXT_AMOUNT), c);
        return sb.append("<--[HERE]").toString();
    }
}
