/*
 * Goals and navigation advance only when tick is called. There is no target selector, so a target
 * comes only from setTarget.
 */
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's Mob: a target, goals, and the navigation, sensing and controls they steer by. */
public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector(); // goalSelector
    private final PathNavigation navigation = new PathNavigation(this);
    private final Sensing sensing = new Sensing(this);
    private final MoveControl moveControl = new MoveControl(this);
    private final LookControl lookControl = new LookControl(this);
    private LivingEntity target;
    private boolean aggressive;

    protected Mob(Level level, float width, float height) {
        super(level, width, height);
    }

    public LivingEntity m_5448_() { // getTarget
        return target;
    }

    public void m_6710_(LivingEntity target) { // setTarget
        this.target = target;
    }

    public boolean m_5912_() { // isAggressive
        return aggressive;
    }

    public void m_21561_(boolean aggressive) { // setAggressive
        this.aggressive = aggressive;
    }

    public PathNavigation m_21573_() { // getNavigation
        return navigation;
    }

    public Sensing m_21574_() { // getSensing
        return sensing;
    }

    public MoveControl m_21566_() { // getMoveControl
        return moveControl;
    }

    public LookControl m_21563_() { // getLookControl
        return lookControl;
    }

    /**
     * Both turn limits are ignored and the yaw snaps at once, unlike Minecraft, which turns at
     * most the given degrees.
     */
    public void m_21391_(Entity entity, float maxYRotIncrease, float maxXRotIncrease) { // lookAt
        face(entity.m_146892_());
    }

    public void m_21409_(EquipmentSlot slot, float chance) { // setDropChance
        dropChances.put(slot, chance);
    }

    @Override
    public void m_8119_() { // tick
        f_21345_.m_25373_();
        navigation.m_7638_();
    }
}
