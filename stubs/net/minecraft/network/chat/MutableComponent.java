// Stand-in for net.minecraft.network.chat.MutableComponent: the one concrete component; literal text or a translation key with args.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.UnaryOperator;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    @Nullable
    private final String literal;
    @Nullable
    private final String key;
    private final Object[] args;
    private Style style = Style.EMPTY;
    private final List<Component> siblings = new ArrayList<>();

    private MutableComponent(@Nullable String literal, @Nullable String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(Objects.requireNonNull(text), null, new Object[0]);
    }

    static MutableComponent translatable(String key, Object[] args) {
        return new MutableComponent(null, Objects.requireNonNull(key), args == null ? new Object[0] : args.clone());
    }

    /** Host: this component's own style. */
    public Style getStyle() {
        return style;
    }

    /** withStyle(ChatFormatting). */
    public MutableComponent m_130940_(ChatFormatting format) {
        this.style = style.applyFormat(format);
        return this;
    }

    /** withStyle(ChatFormatting...). */
    public MutableComponent m_130944_(ChatFormatting... formats) {
        for (ChatFormatting f : formats) m_130940_(f);
        return this;
    }

    /** withStyle(UnaryOperator&lt;Style&gt;). */
    public MutableComponent m_130938_(UnaryOperator<Style> op) {
        this.style = Objects.requireNonNull(op.apply(style));
        return this;
    }

    /** append. */
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(Objects.requireNonNull(sibling));
        return this;
    }

    // ---- host ----

    /** The text of this component alone, without siblings. */
    public String getContentsString() {
        if (literal != null) return literal;
        return format(Language.getInstance().getOrDefault(key), args);
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(getContentsString());
        for (Component c : siblings) sb.append(c.getString());
        return sb.toString();
    }

    /** Fills each %s with the next argument. */
    private static String format(String fmt, Object[] args) {
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < fmt.length(); i++) {
            char c = fmt.charAt(i);
            // Only a plain %s is filled here, each with the next argument. The game's translation
            // format also reads positional forms such as %1$s and the %% escape; this stub copies
            // those characters as they stand.
            if (c == '%' && fmt.startsWith("s", i + 1)) {
                out.append(arg(args, next++));
                i++;
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    private static String arg(Object[] args, int index) {
        if (index >= args.length) return "";
        Object a = args[index];
        return a instanceof Component c ? c.getString() : String.valueOf(a);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent m && Objects.equals(m.literal, literal) && Objects.equals(m.key, key)
                && Arrays.equals(m.args, args) && m.style.equals(style) && m.siblings.equals(siblings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(literal, key, Arrays.hashCode(args), style, siblings);
    }
}
