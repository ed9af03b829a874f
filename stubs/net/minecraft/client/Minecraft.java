// Stand-in for net.minecraft.client.Minecraft: the client singleton (player, screen, font, options, mouse, window, sounds, item renderer) plus host hooks to tick, render a frame, click, press keys and render a player.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.IEventBus;

public class Minecraft {
    private static Minecraft instance;

    /** player (null until a world is joined) */
    @Nullable
    public LocalPlayer f_91074_;
    /** screen (null when none is open) */
    @Nullable
    public Screen f_91080_;
    /** font */
    public final Font f_91062_ = new Font();
    /** options */
    public final Options f_91066_ = new Options();
    /** mouseHandler */
    public final MouseHandler f_91067_ = new MouseHandler();

    private final Window window = new Window();
    private final SoundManager soundManager = new SoundManager();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final ForgeGui gui = new ForgeGui(this);
    private final Map<String, LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>>> skins =
            new LinkedHashMap<>();
    private final Set<Integer> heldKeys = new HashSet<>();
    private final List<String> actionBar = new ArrayList<>();
    @Nullable
    private Level level;
    private boolean windowActive = true;

    protected Minecraft() {
        skins.put("default", new LivingEntityRenderer<>(new PlayerModel<>()));
        skins.put("slim", new LivingEntityRenderer<>(new PlayerModel<>()));
    }

    /** getInstance */
    public static synchronized Minecraft m_91087_() {
        if (instance == null) {
            instance = new Minecraft();
        }
        return instance;
    }

    /** getWindow */
    public Window m_91268_() {
        return window;
    }

    /** getSoundManager */
    public SoundManager m_91106_() {
        return soundManager;
    }

    /** getItemRenderer */
    public ItemRenderer m_91291_() {
        return itemRenderer;
    }

    /** setScreen: the new screen is opened (init) at the GUI size and releases the cursor; none grabs it. */
    public void m_91152_(@Nullable Screen screen) {
        // The old screen gets no removed() call and no Forge opening or closing event, and null
        // stays null; Minecraft does all three, showing the title or death screen instead.
        f_91080_ = screen;
        f_91067_.grab(screen == null, windowActive, window.m_85443_(), window.m_85444_());
        if (screen != null) {
            screen.open(this, window.m_85445_(), window.m_85446_());
        }
    }

    // ---------------------------------------------------------------- host: setup

    /** Host: post the client registration events on the mod bus: key mappings, GUI overlays, player render layers. */
    public void registerClient(IEventBus modBus) {
        modBus.post(new RegisterKeyMappingsEvent(f_91066_));
        modBus.post(new RegisterGuiOverlaysEvent(gui));
        modBus.post(new EntityRenderersEvent.AddLayers(Collections.unmodifiableMap(skins)));
    }

    /** Host: the window gains or loses focus (setWindowActive). */
    public void setWindowActive(boolean active) {
        windowActive = active;
    }

    /** Host: enter a client world as this player (entity id as on the server), closing any screen; returns the local player. */
    public LocalPlayer joinLocal(UUID id, String name, int entityId) {
        if (level == null) {
            level = new Level(true);
        }
        LocalPlayer player = new LocalPlayer(level, id, name);
        player.setId(entityId);
        f_91074_ = player;
        m_91152_(null);
        return player;
    }

    @Nullable
    public Level level() {
        return level;
    }

    // ---------------------------------------------------------------- host: the loop

    /** Host: one client tick: ClientTickEvent START, the local player's tick (unless paused), ClientTickEvent END. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91074_ != null && !isPaused()) {
            f_91074_.tick();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Host: true when the open screen pauses the game. */
    public boolean isPaused() {
        // Pauses whenever the screen asks; Minecraft pauses only in single player when the world
        // is not open to LAN.
        return f_91080_ != null && f_91080_.m_7043_();
    }

    /**
     * Host: draw one frame and return its recorded draws: the HUD overlays (unless the GUI is
     * hidden with no screen open), then the open screen followed by ScreenEvent.Render.Post.
     */
    public GuiGraphics renderFrame(float partialTick) {
        GuiGraphics g = new GuiGraphics();
        if (!f_91066_.f_92062_ || f_91080_ != null) {
            gui.render(g, partialTick);
        }
        Screen screen = f_91080_;
        if (screen != null) {
            int mx = (int) guiMouseX();
            int my = (int) guiMouseY();
            screen.m_88315_(g, mx, my, partialTick);
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, g));
        }
        return g;
    }

    // ---------------------------------------------------------------- host: input

    /** Host: move the mouse to a GUI-scaled position. */
    public void moveMouse(double guiX, double guiY) {
        f_91067_.setPos(guiX * window.m_85443_() / window.m_85445_(), guiY * window.m_85444_() / window.m_85446_());
    }

    /** Host: the mouse in GUI-scaled coordinates. */
    public double guiMouseX() {
        return f_91067_.m_91589_() * window.m_85445_() / window.m_85443_();
    }

    public double guiMouseY() {
        return f_91067_.m_91594_() * window.m_85446_() / window.m_85444_();
    }

    /**
     * Host: press (or release) a mouse button at a GUI-scaled position: InputEvent.MouseButton.Pre,
     * then with a screen open ScreenEvent.MouseButtonPressed.Pre (or Released.Pre) and the screen.
     * Returns true if an event cancelled it or the screen used it.
     */
    public boolean mouseButton(double guiX, double guiY, int button, boolean press) {
        moveMouse(guiX, guiY);
        if (MinecraftForge.EVENT_BUS.post(new InputEvent.MouseButton.Pre(button))) {
            return true;
        }
        Screen screen = f_91080_;
        if (screen == null) {
            // With no screen open, a press on a released cursor grabs it.
            if (press) {
                f_91067_.grab(true, windowActive, window.m_85443_(), window.m_85444_());
            }
            return false;
        }
        if (press) {
            return MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(screen, guiX, guiY, button))
                    || screen.onClick(guiX, guiY, button);
        }
        return MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonReleased.Pre(screen, guiX, guiY, button))
                || screen.onRelease(guiX, guiY, button);
    }

    /** Host: press and release a button at a GUI-scaled position; returns what the press returned. */
    public boolean click(double guiX, double guiY, int button) {
        boolean pressed = mouseButton(guiX, guiY, button, true);
        mouseButton(guiX, guiY, button, false);
        return pressed;
    }

    /** Host: scroll the mouse wheel over the open screen (positive scrolls up). */
    public boolean scroll(double guiX, double guiY, double delta) {
        moveMouse(guiX, guiY);
        return f_91080_ != null && f_91080_.m_6050_(guiX, guiY, delta);
    }

    /**
     * Host: press a key (GLFW code): with no screen open every key mapping bound to it counts a
     * click; with a screen open the screen gets it (Escape closes). The key stays held until
     * releaseKey.
     */
    public void pressKey(int key) {
        heldKeys.add(key);
        if (f_91080_ == null) {
            for (KeyMapping mapping : f_91066_.keyMappings) {
                if (mapping.getKey() == key) {
                    mapping.press();
                }
            }
        } else {
            f_91080_.onKey(key);
        }
    }

    /** Host: let a key go. */
    public void releaseKey(int key) {
        heldKeys.remove(key);
    }

    /** Host: press and release a key. */
    public void tapKey(int key) {
        pressKey(key);
        releaseKey(key);
    }

    public boolean isKeyHeld(int key) {
        return heldKeys.contains(key);
    }

    /** Host: type text into the focused widget of the open screen. */
    public void typeText(String text) {
        if (f_91080_ != null) {
            for (char c : text.toCharArray()) {
                f_91080_.onChar(c);
            }
        }
    }

    // ---------------------------------------------------------------- host: world render, messages, tooltips

    /** Host: render a player through its skin's renderer and layers; returns the items rendered. */
    public List<ItemRenderer.Render> renderPlayer(AbstractClientPlayer player, float partialTick) {
        int from = itemRenderer.renders().size();
        LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> renderer = skins.get(player.skinModel());
        renderer.render(player, partialTick, new PoseStack(), MultiBufferSource.none(), 0xF000F0);
        return new ArrayList<>(itemRenderer.renders().subList(from, itemRenderer.renders().size()));
    }

    /** Host: what LocalPlayer.displayClientMessage shows over the action bar. */
    public void showMessage(Component message, boolean overActionBar) {
        if (overActionBar) {
            actionBar.add(message.getString());
        }
    }

    /** Host: every action bar message shown so far. */
    public List<String> actionBarLines() {
        return Collections.unmodifiableList(actionBar);
    }

    /** Host: the tooltip lines of a stack as the game shows them, after ItemTooltipEvent. */
    public List<Component> tooltipLines(ItemStack stack) {
        TooltipFlag flag = TooltipFlag.NORMAL;
        List<Component> lines = stack.tooltipLines(level, flag);
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(stack, f_91074_, lines));
        return lines;
    }
}
