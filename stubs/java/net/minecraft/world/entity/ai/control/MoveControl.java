package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

/** Stand-in for Minecraft's MoveControl: strafing moves the mob at once, relative to its facing, 0.35 blocks a tick per unit. */
public class MoveControl {
    private final Mob mob;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    /**
     * Moves at once; Minecraft's strafe only sets the wish for its tick.
     */
    public void m_24988_(float forward, float right) { // strafe
        double yaw = Math.toRadians(mob.m_146908_());
        double x = -Math.sin(yaw) * forward - Math.cos(yaw) * right;
        double z = Math.cos(yaw) * forward - Math.sin(yaw) * right;
        mob.m_6034_(mob.m_20185_() + x * 0.35, mob.m_20186_(), mob.m_20189_() + z * 0.35);
    }
}
