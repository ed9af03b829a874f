// Stand-in for net.minecraft.world.entity.player.Player: inventory, food, abilities, menus, messages (recorded), drop/toss (ItemTossEvent), pickup (EntityItemPickupEvent), PlayerTickEvent, death drops.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Event;

public abstract class Player extends LivingEntity {
    /** Host: when set, each message line, as "name [chat|actionbar] text", is handed here as it happens (e.g. to print it). */
    @Nullable public static Consumer<String> messageListener;

    /** Host: this player's messages, "[chat] text" or "[actionbar] text". */
    public final List<String> messages = new ArrayList<>();
    /** Host: sounds played to this player ("sound volume pitch"). */
    public final List<String> sounds = new ArrayList<>();

    private final String name;
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    protected FoodData foodData = new FoodData();
    /** inventoryMenu */
    public final InventoryMenu f_36095_;
    /** containerMenu: the open menu (the inventory menu when nothing else is open). */
    public AbstractContainerMenu f_36096_;
    private String gameMode = "survival";

    protected Player(Level level, UUID id, String name) {
        super(level, id);
        this.name = name;
        this.f_36095_ = new InventoryMenu(inventory);
        this.f_36096_ = f_36095_;
        defineAttribute(Attributes.f_22279_, 0.1);
        defineAttribute(Attributes.f_22281_, 1.0);
    }

    /** getInventory */
    public Inventory m_150109_() { return inventory; }

    /** getAbilities */
    public Abilities m_150110_() { return abilities; }

    /** getFoodData */
    public FoodData m_36324_() { return foodData; }

    /** causeFoodExhaustion: adds exhaustion on the server unless invulnerable. */
    public void m_36399_(float amount) {
        if (abilities.invulnerable || m_9236_().m_5776_()) return;
        foodData.addExhaustion(amount);
    }

    /** isCreative */
    public boolean m_7500_() { return "creative".equals(gameMode); }

    /** isSpectator */
    @Override
    public boolean m_5833_() { return "spectator".equals(gameMode); }

    @Override
    public Component m_7755_() { return Component.m_237113_(name); }

    /** addItem: the inventory's add; shrinks the stack by what went in. */
    public boolean m_36356_(ItemStack stack) {
        return inventory.add(stack);
    }

    /**
     * drop(stack, includeThrowerName) as Forge has it: makes the item entity, posts ItemTossEvent (cancelable)
     * and, unless cancelled, adds the entity to the world. Returns it, or null.
     */
    @Nullable
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        ItemEntity entity = createDrop(stack);
        if (entity == null) return null;
        ItemTossEvent event = new ItemTossEvent(entity, this);
        if (MinecraftForge.EVENT_BUS.post(event)) return null;
        if (!m_9236_().m_5776_()) m_9236_().addFreshEntity(entity);
        return entity;
    }

    /** drop(stack, dropAround, includeThrowerName): spawns the item near the player (no toss event), 40-tick pickup delay. */
    @Nullable
    public ItemEntity m_7197_(ItemStack stack, boolean dropAround, boolean includeThrowerName) {
        ItemEntity entity = createDrop(stack);
        if (entity != null) m_9236_().addFreshEntity(entity);
        return entity;
    }

    @Nullable
    private ItemEntity createDrop(ItemStack stack) {
        if (stack.m_41619_()) return null;
        ItemEntity entity = new ItemEntity(m_9236_(), m_20185_(), m_20186_() + 1.32, m_20189_(), stack);
        entity.setThrownPickupDelay();
        return entity;
    }

    /** displayClientMessage: recorded (actionbar true = above the hotbar, false = chat). */
    public void m_5661_(Component message, boolean actionBar) {
        record((actionBar ? "[actionbar] " : "[chat] ") + message.getString());
    }

    /** sendSystemMessage: a chat line, recorded with what a click on it does. */
    public void m_213846_(Component message) {
        ClickEvent click = message instanceof MutableComponent m ? m.getStyle().getClickEvent() : null;
        record("[chat] " + message.getString() + (click == null ? "" : " [click: " + click + "]"));
    }

    /** take: the pickup animation; nothing to show here. */
    public void m_7938_(Entity entity, int count) {
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            default -> inventory.armor.get(slot.getIndex());
        };
    }

    // ---- host ----

    protected void record(String line) {
        messages.add(line);
        Consumer<String> l = messageListener;
        if (l != null) l.accept(name + " " + line);
    }

    public String name() { return name; }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.items.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            default -> inventory.armor.set(slot.getIndex(), stack);
        }
    }

    /** Host: survival, creative, adventure or spectator. */
    public void setGameMode(String mode) {
        this.gameMode = mode;
        boolean creative = "creative".equals(mode);
        abilities.f_35937_ = creative;
        abilities.invulnerable = creative || "spectator".equals(mode);
    }

    public String getGameMode() { return gameMode; }

    @Override
    protected boolean isInvulnerableTo(DamageSource source) {
        return abilities.invulnerable && !source.bypassesInvulnerability();
    }

    /**
     * Host: one player tick: PlayerTickEvent START, the entity tick (tick count, effects), then on the server
     * touching nearby item entities, then PlayerTickEvent END.
     */
    @Override
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.tick();
        if (!m_9236_().m_5776_() && !isDeadOrDying() && !isRemoved() && !m_5833_()) {
            for (Entity e : m_9236_().entities()) {
                if (e instanceof ItemEntity item && isTouching(item)) touch(item);
            }
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    private boolean isTouching(ItemEntity item) {
        return Math.abs(item.m_20185_() - m_20185_()) <= 1.3
                && Math.abs(item.m_20189_() - m_20189_()) <= 1.3
                && item.m_20186_() >= m_20186_() - 0.5 && item.m_20186_() <= m_20186_() + 2.3;
    }

    /**
     * Host: the player touches an item entity (server side, no pickup delay): posts EntityItemPickupEvent; if not
     * cancelled, ALLOW counts as taken without adding, otherwise the inventory's add takes what fits; an emptied
     * entity is removed.
     */
    public void touch(ItemEntity item) {
        if (m_9236_().m_5776_() || item.isRemoved() || item.getPickupDelay() > 0 || isDeadOrDying()) return;
        EntityItemPickupEvent event = new EntityItemPickupEvent(this, item);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        ItemStack stack = item.m_32055_();
        int count = stack.m_41613_();
        if (event.getResult() == Event.Result.ALLOW || count <= 0 || inventory.add(stack)) {
            m_7938_(item, count);
            // After removing an emptied entity the game sets its stack back to the old count; here
            // it stays empty.
            if (stack.m_41619_()) item.m_146870_();
        }
    }

    /** Host: vanilla dig speed for a tool speed (Haste +20 % per level), then PlayerEvent.BreakSpeed; -1 if cancelled. */
    public float getDigSpeed(float toolSpeed) {
        float speed = toolSpeed;
        MobEffectInstance haste = m_21124_(MobEffects.f_19598_);
        if (haste != null) speed *= 1.0F + (haste.m_19564_() + 1) * 0.2F;
        // The game also applies Mining Fatigue and divides by 5 under water without Aqua Affinity
        // or off the ground; none of that happens here.
        PlayerEvent.BreakSpeed event = new PlayerEvent.BreakSpeed(this, speed);
        return MinecraftForge.EVENT_BUS.post(event) ? -1.0F : event.getNewSpeed();
    }

    /** Host: closes the open menu, or the inventory screen (PlayerContainerEvent.Close), back to the inventory menu. */
    public void closeContainer() {
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Close(this));
        f_36096_ = f_36095_;
    }

    /** Host: without keepInventory the whole inventory drops, each stack as an item entity with a 40-tick delay. */
    @Override
    protected void collectDeathDrops(List<ItemEntity> drops) {
        if (m_9236_().m_46469_().m_46207_(GameRules.f_46133_)) return;
        // The game first destroys items cursed with Vanishing; here every stack drops.
        for (ItemStack s : inventory.removeAll()) {
            ItemEntity e = createDrop(s);
            if (e != null) drops.add(e);
        }
    }

    @Override
    protected void die() {
        boolean wasDead = dead;
        super.die();
        if (dead && !wasDead) {
            Player.recordServer(name + " died");
        }
    }

    /** Host: a line not tied to one player (deaths), handed to the message listener. */
    public static void recordServer(String text) {
        Consumer<String> l = messageListener;
        if (l != null) l.accept("[server] " + text);
    }
}
