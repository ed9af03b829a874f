// Stand-in for net.minecraft.server.MinecraftServer: the integrated server: worlds, players (join/logout with saved capabilities, respawn), game rules, recipes, commands, the tick loop.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    public static final String OVERWORLD = "minecraft:overworld";

    private final RecipeManager recipeManager;
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final GameRules gameRules = new GameRules();
    private final Commands commands = new Commands();
    private final Map<String, ServerLevel> levels = new LinkedHashMap<>();
    private final List<ServerPlayer> players = new ArrayList<>();
    /** Saved player data by UUID (the game's playerdata files; here only the capabilities), written on logout, read on join. */
    private final Map<UUID, CompoundTag> savedPlayers = new HashMap<>();
    private double spawnX = 0.5, spawnY = 64.0, spawnZ = 0.5;
    /** Host: what the login packet does on this JVM's client for a local player, before PlayerLoggedInEvent. */
    public java.util.function.Consumer<ServerPlayer> clientLogin = p -> { };

    /** Host: a server with these recipes and an overworld. */
    public MinecraftServer(RecipeManager recipeManager) {
        this.recipeManager = recipeManager;
        levels.put(OVERWORLD, new ServerLevel(this));
    }

    /** getRecipeManager */
    public RecipeManager m_129894_() { return recipeManager; }

    /** registryAccess */
    public RegistryAccess m_206579_() { return registryAccess; }

    // ---- host ----

    /** Host: the online players (a copy, in join order). */
    public List<ServerPlayer> players() { return new ArrayList<>(players); }

    @Nullable
    public ServerPlayer getPlayer(UUID id) {
        for (ServerPlayer p : players) if (p.m_20148_().equals(id)) return p;
        return null;
    }

    public ServerLevel overworld() { return levels.get(OVERWORLD); }

    /** Host: the world of a dimension id, made on first use (e.g. "minecraft:the_nether"). */
    public ServerLevel level(String dimension) {
        // The game returns null for a dimension it lacks; here a new world is made.
        return levels.computeIfAbsent(dimension, d -> new ServerLevel(this));
    }

    public GameRules getGameRules() { return gameRules; }

    /** Host: starts the server: sets it current, posts RegisterCommandsEvent, then ServerStartedEvent. */
    public void start() {
        ServerLifecycleHooks.setServer(this);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(this));
    }

    /** Host: logs every player out (saving them) and stops. */
    public void stop() {
        for (ServerPlayer p : players()) logout(p);
    }

    /**
     * Host: one server tick: each world's entities (item entities), then each player (PlayerTickEvent
     * START/END inside).
     */
    public void tick() {
        for (ServerLevel level : new ArrayList<>(levels.values())) level.tickEntities();
        for (ServerPlayer p : players()) {
            if (players.contains(p)) p.tick();
        }
    }

    /**
     * Host: a player joins: made at spawn, its capabilities loaded from the data saved at its last logout, if any
     * (the only saved part), added, a local client entered the world (clientLogin), PlayerLoggedInEvent posted, then
     * each other player and this one start tracking each other (PlayerEvent.StartTracking).
     */
    public ServerPlayer join(UUID id, String name, boolean localClient) {
        ServerPlayer p = new ServerPlayer(overworld(), id, name);
        p.localClient = localClient;
        p.setPos(spawnX, spawnY, spawnZ);
        CompoundTag saved = savedPlayers.get(id);
        if (saved != null) p.load(saved);
        players.add(p);
        if (localClient) clientLogin.accept(p);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
        // Every pair starts tracking at once here; the game does so only when entities come within
        // tracking range.
        for (ServerPlayer other : players()) {
            if (other == p) continue;
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(other, p));
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(p, other));
        }
        return p;
    }

    /** Host: posts PlayerLoggedOutEvent, saves the player's capabilities (kept for the next join), removes it. */
    public void logout(ServerPlayer p) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(p));
        savedPlayers.put(p.m_20148_(), p.save(new CompoundTag()));
        players.remove(p);
        p.remove();
    }

    public void setSavedPlayer(UUID id, CompoundTag tag) { savedPlayers.put(id, tag); }

    /**
     * Host: respawns a player (after death, or keepEverything for leaving the End): the old entity is removed
     * (its capabilities invalidated), a new one with the same UUID and entity id is made in the overworld,
     * restoreFrom posts PlayerEvent.Clone, the new one replaces the old in the list, then PlayerRespawnEvent.
     */
    public ServerPlayer respawn(ServerPlayer old, boolean keepEverything) {
        int index = players.indexOf(old);
        players.remove(old);
        old.remove();
        // The new player always goes to the overworld; the game uses the dimension of the bed or
        // respawn anchor when one is set.
        ServerPlayer p = new ServerPlayer(overworld(), old.m_20148_(), old.name());
        p.setId(old.m_19879_());
        p.localClient = old.localClient;
        if (keepEverything) p.setPos(old.m_20185_(), old.m_20186_(), old.m_20189_());
        else p.setPos(spawnX, spawnY, spawnZ);
        p.restoreFrom(old, keepEverything);
        if (index >= 0) players.add(index, p);
        else players.add(p);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(p));
        return p;
    }

    /** Host: a command source for a player (operator level 4); replies go to the player's chat. */
    public CommandSourceStack createCommandSource(ServerPlayer player) {
        // Every player gets level 4 here; the game uses the player's own operator level.
        return new CommandSourceStack(c -> player.m_213846_(c));
    }

    /** Host: runs a chat command line ("/..." or without the slash) as the player; returns the command's result. */
    public int runCommand(ServerPlayer player, String line) {
        return commands.performPrefixedCommand(createCommandSource(player), line);
    }
}
