// Stand-in for com.mojang.brigadier.LiteralMessage: a plain-text message, used for dispatch errors.
package com.mojang.brigadier;

public class LiteralMessage implements Message {
    private final String text;

    public LiteralMessage(String text) {
        this.text = text;
    }

    @Override
    public String getString() { return text; }
}
