// Stand-in for net.minecraft.client.main.Main: the launcher; loads the mod as Forge does and plays a single-player game.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.AutomaticEventSubscriber;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.RegisterEvent;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;

public final class Main {
    public final IEventBus modBus;
    public MinecraftServer server;
    public ServerPlayer player;
    /** The server's effect instances last sent to the client, by effect. */
    private final Map<MobEffect, MobEffectInstance> sentEffects = new HashMap<>();

    private Main(IEventBus modBus) {
        this.modBus = modBus;
    }

    /**
     * Loads the mod as Forge does: reads META-INF/mods.toml, constructs the @Mod class with that id, registers
     * its @Mod.EventBusSubscriber classes for the CLIENT dist, runs the registries, loads the COMMON config and
     * fires common and client setup.
     */
    public static Main load() throws Exception {
        URL toml = Main.class.getClassLoader().getResource("META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("META-INF/mods.toml not found");
        String modId;
        try (Reader reader = new InputStreamReader(toml.openStream(), StandardCharsets.UTF_8)) {
            List<Config> mods = new TomlParser().parse(reader).get("mods");
            // Only the first mod listed in mods.toml is loaded, while Forge loads every mod found.
            modId = mods.get(0).get("modId");
        }
        List<Class<?>> classes = scan(Paths.get(toml.toURI()).getParent().getParent());
        Class<?> modClass = classes.stream()
                .filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod class for " + modId));

        Items.bootstrap();
        IEventBus modBus = ModLoadingContext.get().begin(modId);
        modClass.getDeclaredConstructor().newInstance();
        AutomaticEventSubscriber.inject(modId, classes, Dist.CLIENT);
        RegisterEvent.fireAll(modBus);
        // Only COMMON configs load here. A Forge client also loads CLIENT configs at this stage.
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.COMMON, FMLPaths.CONFIGDIR.get());
        FMLCommonSetupEvent common = new FMLCommonSetupEvent();
        modBus.post(common);
        common.runEnqueuedWork();
        FMLClientSetupEvent client = new FMLClientSetupEvent();
        modBus.post(client);
        client.runEnqueuedWork();
        Minecraft.m_91087_().registerClient(modBus);
        return new Main(modBus);
    }

    /** Every class under the mod's class root, loaded without running its static code. */
    private static List<Class<?>> scan(Path root) throws Exception {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                String rel = root.relativize(file).toString();
                if (!rel.endsWith(".class") || rel.endsWith("module-info.class")) continue;
                String name = rel.substring(0, rel.length() - 6).replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name, false, Main.class.getClassLoader()));
            }
        }
        return classes;
    }

    /** Starts the integrated server: commands registered, ServerStartedEvent fired. */
    public MinecraftServer startServer() {
        server = new MinecraftServer(RecipeManager.vanilla());
        server.clientLogin = p -> Minecraft.m_91087_().joinLocal(p.m_20148_(), p.name(), p.m_19879_());
        server.start();
        return server;
    }

    /** A player joins the server and the client enters the world as that player. */
    public ServerPlayer join(String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        player = server.join(id, name, true);
        syncClient();
        return player;
    }

    /**
     * Game ticks: the vanilla inventory and effect sync to the client (changes made between ticks reach it before
     * the server ticks, as the game sends them at once), the server's tick, the sync again, then the client's tick.
     */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            syncClient();
            server.tick();
            syncClient();
            Minecraft.m_91087_().tick();
        }
    }

    /**
     * What the game's own packets carry to the client: the player's inventory, game mode, and a copy of each effect
     * added or changed since it was last sent (the client counts its copies down itself); removed effects go.
     */
    public void syncClient() {
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        if (local == null || player == null) return;
        ServerPlayer current = server.getPlayer(player.m_20148_());
        if (current == null) return;
        player = current;
        int selected = local.m_150109_().f_35977_;
        local.m_150109_().replaceWith(player.m_150109_());
        local.m_150109_().f_35977_ = selected;
        local.setGameMode(player.getGameMode());
        for (MobEffectInstance effect : local.getActiveEffects()) {
            if (player.m_21124_(effect.getEffect()) == null) local.removeEffect(effect.getEffect());
        }
        for (MobEffectInstance e : player.getActiveEffects()) {
            if (sentEffects.put(e.getEffect(), e) != e || local.m_21124_(e.getEffect()) == null) {
                local.removeEffect(e.getEffect());
                local.addEffect(new MobEffectInstance(e.getEffect(), e.getDuration(), e.m_19564_()));
            }
        }
    }

    /** Runs one chat line as the player: a command when it starts with '/', then a game tick. */
    public void chat(String line) {
        // Lines without '/' only pass a tick, where the game would send them as chat.
        if (line.startsWith("/")) server.runCommand(player, line);
        tick(1);
    }

    public static void main(String[] args) throws Exception {
        Configurator.setRootLevel(Level.INFO);
        Player.messageListener = System.out::println;
        Main game = load();
        game.startServer();
        game.join("Dev");
        game.tick(120);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) game.chat(line.strip());
        }
        game.server.stop();
    }
}
