package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

/** Stand-in for Minecraft's PathNavigation: in an open world the path runs straight to the target, 0.35 blocks a tick at speed 1. */
public class PathNavigation {
    private final Mob mob;
    private Entity target;
    private double speed;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean m_5624_(Entity target, double speed) { // moveTo
        this.target = target;
        this.speed = speed;
        // Always succeeds; Minecraft returns false when no path is found.
        return true;
    }

    public boolean m_26571_() { // isDone
        return target == null;
    }

    public void m_26573_() { // stop
        target = null;
    }

    public void m_7638_() { // tick
        if (target == null) {
            return;
        }
        Vec3 way = target.m_20182_().m_82546_(mob.m_20182_());
        if (way.m_82553_() < 1.5) {
            target = null;
            return;
        }
        Vec3 step = way.m_82541_().m_82490_(Math.min(way.m_82553_() - 1.5, 0.35 * speed));
        mob.face(target.m_20182_());
        mob.m_6034_(mob.m_20185_() + step.f_82479_, mob.m_20186_() + step.f_82480_, mob.m_20189_() + step.f_82481_);
    }
}
