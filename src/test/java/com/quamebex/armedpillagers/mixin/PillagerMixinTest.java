/*
 * Checks that the Pillager mixin gives a gun holder the crossbow arm pose; this test registers
 * only the gun items and never loads the mod through TestGame.
 */
package com.quamebex.armedpillagers.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.AbstractIllager.IllagerArmPose;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

import vag.Vag;

class PillagerMixinTest {
    @Test
    void aGunHolderHoldsItLikeACrossbowAndEmptyHandsStayVanilla() {
        Vag.register(false);
        Pillager pillager = new Pillager(new ServerLevel());
        pillager.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("vag:musket"))));
        assertEquals(IllagerArmPose.CROSSBOW_HOLD, pillager.m_6768_());
        // Clearing the main hand must bring back NEUTRAL, so the pose override ends once the gun
        // is gone.
        pillager.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        assertEquals(IllagerArmPose.NEUTRAL, pillager.m_6768_());
    }
}
