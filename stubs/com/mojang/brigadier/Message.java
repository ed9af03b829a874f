// Stand-in for com.mojang.brigadier.Message: anything with display text (components and error messages).
package com.mojang.brigadier;

public interface Message {
    String getString();
}
