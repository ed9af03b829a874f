// Stand-in for net.minecraft.client.player.AbstractClientPlayer: a player as the client sees it, with its skin model ("default" or "slim").
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class AbstractClientPlayer extends Player {
    private String skinModel = "default";

    protected AbstractClientPlayer(Level level, UUID id, String name) {
        super(level, id, name);
    }

    /** Host: the skin model name, "default" (wide arms) or "slim". */
    public String skinModel() {
        return skinModel;
    }

    /** Host: choose the skin model, "default" or "slim". */
    public void setSkinModel(String model) {
        if (!"default".equals(model) && !"slim".equals(model)) {
            throw new IllegalArgumentException("Unknown skin model " + model);
        }
        this.skinModel = model;
    }
}
