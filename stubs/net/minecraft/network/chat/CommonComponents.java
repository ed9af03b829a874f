// Stand-in for net.minecraft.network.chat.CommonComponents: shared ready-made components.
package net.minecraft.network.chat;

public final class CommonComponents {
    /** GUI_DONE: the "Done" button label. */
    public static final Component f_130655_ = Component.m_237115_("gui.done");

    private CommonComponents() {
    }
}
