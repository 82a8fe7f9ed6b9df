package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.item.Items;

/** Stand-in for Minecraft's crossbow attack goal: while it has a target and a crossbow, the Pillager keeps its eyes on it. */
public class RangedCrossbowAttackGoal extends Goal {
    private final Pillager mob;

    public RangedCrossbowAttackGoal(Pillager mob) {
        this.mob = mob;
    }

    @Override
    public boolean m_8036_() { // canUse
        return mob.m_5448_() != null && mob.m_5448_().m_6084_() && mob.m_21205_().m_41720_() == Items.f_42717_;
    }

    /**
     * Only looks; Minecraft's goal also moves, charges and fires.
     */
    @Override
    public void m_8037_() { // tick
        mob.m_21563_().m_24960_(mob.m_5448_(), 30.0F, 30.0F);
    }
}
