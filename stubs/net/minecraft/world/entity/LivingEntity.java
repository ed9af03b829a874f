// Stand-in for net.minecraft.world.entity.LivingEntity: health, hurt and death (LivingDeathEvent, LivingDropsEvent), attributes, active effects, equipment.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    /** True once die() has run its drops (the game's "dead" flag). */
    protected boolean dead;

    protected LivingEntity(Level level, UUID uuid) {
        super(level, uuid);
        defineAttribute(Attributes.MAX_HEALTH, 20.0);
        defineAttribute(Attributes.f_22279_, Attributes.f_22279_.getDefaultValue());
        health = getMaxHealth();
    }

    /** getAttribute: null when this entity lacks the attribute. */
    @Nullable
    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    /** getEffect: the active instance of that effect, or null. */
    @Nullable
    public MobEffectInstance m_21124_(MobEffect effect) {
        return activeEffects.get(effect);
    }

    /** getHealth */
    public float m_21223_() { return health; }

    /** getItemBySlot */
    public ItemStack m_6844_(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    /** getItemInHand */
    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    /** getOffhandItem */
    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }

    /**
     * hurt: on the server, takes the damage from health (Resistance cuts 20 % per level unless the source ignores
     * effects) and dies at 0. Returns false when nothing was taken (client side, dead, or invulnerable).
     */
    public boolean m_6469_(DamageSource source, float amount) {
        // No armour, no Forge attack, hurt or damage events and no post-hit invulnerability ticks
        // here; in the game a second hit within those ticks deals only what exceeds the last one.
        if (m_9236_().m_5776_() || isRemoved() || isDeadOrDying()) return false;
        if (isInvulnerableTo(source)) return false;
        if (!source.bypassesEffects()) {
            MobEffectInstance res = m_21124_(MobEffects.f_19606_);
            if (res != null) {
                amount = amount * Math.max(0, 5 - (res.m_19564_() + 1)) / 5.0F;
            }
        }
        if (amount <= 0) return false;
        setHealth(health - amount);
        if (isDeadOrDying()) die();
        return true;
    }

    // ---- host ----

    protected boolean isInvulnerableTo(DamageSource source) {
        return false;
    }

    /** Host: adds an attribute with its base value (or sets the base if present). */
    protected void defineAttribute(Attribute attribute, double base) {
        attributes.computeIfAbsent(attribute, AttributeInstance::new).setBaseValue(base);
    }

    public float getMaxHealth() {
        AttributeInstance a = m_21051_(Attributes.MAX_HEALTH);
        return a == null ? 20.0F : (float) a.getValue();
    }

    public void setHealth(float value) {
        health = Math.max(0.0F, Math.min(value, getMaxHealth()));
    }

    public boolean isDeadOrDying() { return health <= 0.0F; }

    /** Host: /kill. */
    public void kill() {
        m_6469_(m_269291_().kill(), Float.MAX_VALUE);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    /** Host: adds an effect, or upgrades the present one when the new one is stronger or, equally strong, longer. */
    public boolean addEffect(MobEffectInstance instance) {
        MobEffectInstance old = activeEffects.get(instance.getEffect());
        if (old != null) {
            boolean better = instance.m_19564_() > old.m_19564_()
                    || (instance.m_19564_() == old.m_19564_() && (instance.isInfinite() || (!old.isInfinite() && instance.getDuration() > old.getDuration())));
            if (!better) return false;
        }
        activeEffects.put(instance.getEffect(), instance);
        return true;
    }

    /** Host: removes an effect; true if it was active. */
    public boolean removeEffect(MobEffect effect) {
        return activeEffects.remove(effect) != null;
    }

    public Collection<MobEffectInstance> getActiveEffects() { return new ArrayList<>(activeEffects.values()); }

    @Override
    public void tick() {
        super.tick();
        if (!isDeadOrDying()) {
            for (MobEffectInstance e : new ArrayList<>(activeEffects.values())) {
                if (!e.tick()) removeEffect(e.getEffect());
            }
        }
    }

    /**
     * die: posts LivingDeathEvent (cancelable: a cancelled death does nothing more), then gathers the drops,
     * posts LivingDropsEvent with them (cancelable) and, unless cancelled, adds them to the world.
     */
    protected void die() {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this))) return;
        if (isRemoved() || dead) return;
        dead = true;
        List<ItemEntity> drops = new ArrayList<>();
        collectDeathDrops(drops);
        LivingDropsEvent event = new LivingDropsEvent(this, drops);
        if (!MinecraftForge.EVENT_BUS.post(event)) {
            for (ItemEntity item : event.getDrops()) m_9236_().addFreshEntity(item);
        }
    }

    /** Host: the item entities this entity drops on death (none for a plain living entity). */
    protected void collectDeathDrops(List<ItemEntity> drops) {
    }
}
