package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.goal.RangedCrossbowAttackGoal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's Pillager: spawns with a crossbow and the crossbow attack goal at priority 3. */
public class Pillager extends AbstractIllager {
    public Pillager(Level level) {
        super(level);
        f_21345_.m_25352_(3, new RangedCrossbowAttackGoal(this));
        m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42717_));
    }

    @Override
    public IllagerArmPose m_6768_() { // getArmPose
        // Never gives CROSSBOW_CHARGE, which Minecraft's Pillager shows while charging its
        // crossbow.
        if (m_21205_().m_41720_() == Items.f_42717_) {
            return IllagerArmPose.CROSSBOW_HOLD;
        }
        return m_5912_() ? IllagerArmPose.ATTACKING : IllagerArmPose.NEUTRAL;
    }
}
