/*
 * Handles Forge entity events that arm Pillagers with a configured gun and decide what armed ones
 * drop. On a server-side join, a Pillager either keeps a gun it already holds or is armed after a
 * percentage roll, and its crossbow goals are then swapped for PillagerGunAttackGoal. On death, a
 * Pillager still holding a gun may drop its gun and one to three ammo items, each on its own roll.
 * One shared Random serves all the rolls.
 */
package com.quamebex.armedpillagers.event;

import com.quamebex.armedpillagers.ArmedPillagers;
import com.quamebex.armedpillagers.ArmedPillagersConfig;
import com.quamebex.armedpillagers.ai.PillagerGunAttackGoal;
import com.quamebex.armedpillagers.util.GunHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = ArmedPillagers.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class PillagerEventHandler {
    
    private static final Random RANDOM = new Random();
    
    @SubscribeEvent
    public static void onEntityJoinWorld(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof Pillager pillager)) {
            return;
        }
        
        // Only the server arms Pillagers, so goals and equipment are never changed on the client
        // copy.
        if (event.getLevel().m_5776_()) {
            return;
        }
        
        // A Pillager reloaded from disk or changing dimension joins again with the gun it was
        // saved with; it keeps that gun, skips the roll and only gets the gun goal back.
        boolean hasGun = GunHelper.isVagGun(pillager.m_21205_());
        int spawnChance = ArmedPillagersConfig.SPAWN_WITH_GUN_CHANCE.get();
        if (!hasGun && RANDOM.nextInt(100) >= spawnChance) {
            ArmedPillagers.LOGGER.debug("Pillager {} did not get a gun (chance roll)", pillager.m_19879_());
            return;
        }
        
        // The short-circuit means a Pillager that already holds a gun is not given a new one.
        boolean gunEquipped = hasGun || equipPillagerWithGun(pillager);
        
        if (!gunEquipped) {
            ArmedPillagers.LOGGER.warn("Failed to equip Pillager with gun - VAG items not found");
            return;
        }
        
        // Goals are collected first and removed after the loop, so the goal set is not changed
        // while it is being iterated.
        List<Goal> toRemove = new ArrayList<>();
        for (WrappedGoal wrappedGoal : pillager.f_21345_.m_148105_()) {
            String goalClassName = wrappedGoal.m_26015_().getClass().getSimpleName();
            // Matching is by simple class name, so every goal whose class name contains Crossbow
            // is removed, whatever mod it comes from.
            if (goalClassName.contains("Crossbow") || goalClassName.contains("RangedCrossbow")) {
                toRemove.add(wrappedGoal.m_26015_());
                ArmedPillagers.LOGGER.debug("Marking goal for removal: {}", goalClassName);
            }
        }
        
        toRemove.forEach(goal -> pillager.f_21345_.m_25363_(goal));
        
        pillager.f_21345_.m_25352_(2, new PillagerGunAttackGoal(pillager));
        
        ArmedPillagers.LOGGER.debug("Armed Pillager {} with gun and added PillagerGunAttackGoal", pillager.m_19879_());
    }
    
    private static boolean equipPillagerWithGun(Pillager pillager) {
        String gunId = ArmedPillagersConfig.PILLAGER_GUN.get();
        ResourceLocation gunLoc = ResourceLocation.m_135820_(gunId);
        // A null item, whether from an id that cannot be parsed or from the registry lookup, makes
        // arming fail here and logs an error.
        Item gunItem = gunLoc == null ? null : ForgeRegistries.ITEMS.getValue(gunLoc);
        
        if (gunItem == null) {
            ArmedPillagers.LOGGER.error("Could not find gun item: {}", gunId);
            return false;
        }
        
        ItemStack gunStack = new ItemStack(gunItem);
        pillager.m_8061_(EquipmentSlot.MAINHAND, gunStack);
        // The offhand is cleared and the main-hand drop chance is set to zero, so the gun leaves
        // the body only through the roll in onLivingDrops.
        pillager.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
        pillager.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
        
        ArmedPillagers.LOGGER.debug("Equipped Pillager with {}", gunId);
        return true;
    }
    
    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        if (!(event.getEntity() instanceof Pillager pillager)) {
            return;
        }
        
        if (pillager.m_9236_().m_5776_()) {
            return;
        }
        
        ItemStack mainHand = pillager.m_21205_();
        
        // Pillagers that kept their crossbow return here and get only their normal drops.
        if (!GunHelper.isVagGun(mainHand)) {
            return;
        }
        
        // Both extra drops spawn at the Pillager's position at death.
        double x = pillager.m_20185_();
        double y = pillager.m_20186_();
        double z = pillager.m_20189_();
        
        int gunDropChance = ArmedPillagersConfig.GUN_DROP_CHANCE.get();
        // With the default 5, rolls 0 to 4 out of 0 to 99 add the gun to the drops; a chance of 0
        // skips the roll entirely.
        if (gunDropChance > 0 && RANDOM.nextInt(100) < gunDropChance) {
            event.getDrops().add(new ItemEntity(
                pillager.m_9236_(), x, y, z, mainHand.m_41777_()));
            ArmedPillagers.LOGGER.debug("Pillager {} dropped its gun", pillager.m_19879_());
        }
        
        int ammoDropChance = ArmedPillagersConfig.AMMO_DROP_CHANCE.get();
        if (ammoDropChance > 0 && RANDOM.nextInt(100) < ammoDropChance) {
            String ammoId = ArmedPillagersConfig.PILLAGER_AMMO.get();
            ResourceLocation ammoLoc = ResourceLocation.m_135820_(ammoId);
            Item ammoItem = ammoLoc == null ? null : ForgeRegistries.ITEMS.getValue(ammoLoc);
            // An ammo id that cannot be resolved skips the ammo drop without logging anything.
            if (ammoItem != null) {
                int count = 1 + RANDOM.nextInt(3); // 1-3 ammo
                event.getDrops().add(new ItemEntity(
                    pillager.m_9236_(), x, y, z, new ItemStack(ammoItem, count)));
                ArmedPillagers.LOGGER.debug("Pillager {} dropped {} ammo", pillager.m_19879_(), count);
            }
        }
    }
}
