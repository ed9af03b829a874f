// Stand-in for net.minecraft.world.level.Level: a world side (client or server) with its game rules and its non-player entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.Entity;

/**
 * Concrete and directly constructible here, unlike the game's abstract Level.
 */
public class Level {
    /** isClientSide */
    public final boolean f_46443_;
    private final GameRules gameRules;
    private final List<Entity> entities = new ArrayList<>();

    /** Host: a world on the client (true) or the server (false) with its own game rules. */
    public Level(boolean clientSide) {
        this(clientSide, new GameRules());
    }

    protected Level(boolean clientSide, GameRules gameRules) {
        this.f_46443_ = clientSide;
        this.gameRules = gameRules;
    }

    /** isClientSide */
    public boolean m_5776_() { return f_46443_; }

    /** getGameRules */
    public GameRules m_46469_() { return gameRules; }

    // ---- host ----

    /** Host: adds an entity (item entities and the like; players are held by the server). */
    public boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved() || entities.contains(entity)) return false;
        entity.setLevel(this);
        entities.add(entity);
        return true;
    }

    /** Host: the live entities in this world (a copy). */
    public List<Entity> entities() {
        entities.removeIf(Entity::isRemoved);
        return new ArrayList<>(entities);
    }

    /** Host: ticks every entity once and drops removed ones. */
    public void tickEntities() {
        for (Entity e : new ArrayList<>(entities)) {
            if (!e.isRemoved()) e.tick();
        }
        entities.removeIf(Entity::isRemoved);
    }
}
