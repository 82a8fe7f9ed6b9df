package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's AbstractIllager: an illager and the arm poses it can show. */
public abstract class AbstractIllager extends Mob {
    protected AbstractIllager(Level level) {
        super(level, 0.6F, 1.95F);
    }

    public abstract IllagerArmPose m_6768_(); // getArmPose

    public enum IllagerArmPose {
        CROSSED, ATTACKING, SPELLCASTING, BOW_AND_ARROW, CROSSBOW_HOLD, CROSSBOW_CHARGE, CELEBRATING, NEUTRAL
    }
}
