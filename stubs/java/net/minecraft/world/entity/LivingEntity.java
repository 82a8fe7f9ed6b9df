/*
 * Health starts at 20, and hurt takes the full amount straight off it with none of Minecraft's
 * armour, invulnerability ticks or events. At zero health the entity dies.
 */
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDropsEvent;

/** Stand-in for Minecraft's LivingEntity: health, hands, and death with its drops. */
public abstract class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    protected final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    private float health = 20.0F;

    protected LivingEntity(Level level, float width, float height) {
        super(level, width, height);
    }

    public ItemStack m_6844_(EquipmentSlot slot) { // getItemBySlot
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    public ItemStack m_21205_() { // getMainHandItem
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) { // setItemSlot
        equipment.put(slot, stack);
    }

    public float m_21223_() { // getHealth
        return health;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) { // hurt
        if (removed) {
            return false;
        }
        health = Math.max(0.0F, health - amount);
        if (health == 0.0F) {
            m_6667_(source);
        }
        return true;
    }

    public void m_6074_() { // kill
        // Passes a null damage source, where Minecraft's kill hurts with a generic kill source.
        m_6469_(null, Float.MAX_VALUE);
    }

    /** Dies: each held item drops by its slot's chance, listeners of LivingDropsEvent may add more, then all land in the level. */
    public void m_6667_(DamageSource source) { // die
        removed = true;
        List<ItemEntity> drops = new ArrayList<>();
        equipment.forEach((slot, stack) -> {
            if (!stack.m_41619_() && m_217043_().m_188501_() < dropChances.getOrDefault(slot, 0.085F)) {
                drops.add(new ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(), stack.m_41777_()));
            }
        });
        // The drops always land here, whereas in Forge a cancelled LivingDropsEvent stops them.
        MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, drops));
        drops.forEach(m_9236_()::m_7967_);
    }
}
