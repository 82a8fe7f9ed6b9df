package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/** Stand-in for Minecraft's LookControl: turns the mob to the entity's eyes. */
public class LookControl {
    private final Mob mob;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    /**
     * Turns at once and ignores the limits; Minecraft only stores the aim.
     */
    public void m_24960_(Entity entity, float maxYRotIncrease, float maxXRotIncrease) { // setLookAt
        mob.face(entity.m_146892_());
    }
}
