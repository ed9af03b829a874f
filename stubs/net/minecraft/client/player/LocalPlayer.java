// Stand-in for net.minecraft.client.player.LocalPlayer: the client's own player; the action bar messages it is shown are also kept by the client.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(Level level, UUID id, String name) {
        super(level, id, name);
    }

    /** displayClientMessage: shown in the action bar when the flag is set, else in chat. */
    @Override
    public void m_5661_(Component message, boolean actionBar) {
        super.m_5661_(message, actionBar);
        Minecraft.m_91087_().showMessage(message, actionBar);
    }
}
