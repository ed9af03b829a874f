// Stand-in for net.minecraft.network.chat.Component: chat text (literal or translated through Language) with style and siblings.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

public interface Component extends Message {
    /** literal. */
    static MutableComponent m_237113_(String text) {
        return MutableComponent.literal(text);
    }

    /** translatable. */
    static MutableComponent m_237115_(String key) {
        return MutableComponent.translatable(key, new Object[0]);
    }

    /** translatable with arguments filled into %s. */
    static MutableComponent m_237110_(String key, Object... args) {
        return MutableComponent.translatable(key, args);
    }

    /** The plain text: own contents (translated now) followed by every sibling's text. */
    @Override
    String getString();
}
