package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

/** Stand-in for Minecraft's Goal: one behaviour a mob's goal selector starts, ticks and stops. */
public abstract class Goal {
    private EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    public abstract boolean m_8036_(); // canUse

    public boolean m_8045_() { // canContinueToUse
        return m_8036_();
    }

    public void m_8056_() { // start
    }

    public void m_8041_() { // stop
    }

    public void m_8037_() { // tick
    }

    public boolean m_183429_() { // requiresUpdateEveryTick
        return false;
    }

    public void m_7021_(EnumSet<Flag> flags) { // setFlags
        this.flags = flags;
    }

    public enum Flag {
        MOVE, LOOK, JUMP, TARGET
    }
}
