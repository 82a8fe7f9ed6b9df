package net.minecraft.world.entity.ai.sensing;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/** Stand-in for Minecraft's Sensing: the stand-in world has no blocks, so a mob sees every entity of its own level. */
public class Sensing {
    private final Mob mob;

    public Sensing(Mob mob) {
        this.mob = mob;
    }

    public boolean m_148306_(Entity entity) { // hasLineOfSight
        return entity.m_9236_() == mob.m_9236_();
    }
}
