/*
 * Drives a gun-holding Pillager's ranged attack as a goal that claims both movement and looking.
 * While the Pillager's current target is alive and a gun is in its main hand, each tick chases the
 * target until it is in the configured range and has been in sight for five ticks. It then strafes
 * around the target, aims for a fixed ten ticks, fires through GunHelper on the server and waits
 * out the configured cooldown. Target, sight, strafe and aim counters persist between ticks and
 * are reset when the goal starts or stops.
 */
package com.quamebex.armedpillagers.ai;

import com.quamebex.armedpillagers.ArmedPillagersConfig;
import com.quamebex.armedpillagers.util.GunHelper;

import java.util.EnumSet;
import java.util.Random;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.item.ItemStack;

public class PillagerGunAttackGoal extends Goal {
    private final Pillager pillager;
    /**
     * Stored by the start check; the continue check calls that check again, so the goal follows a
     * change of the Pillager's target.
     */
    private LivingEntity target;
    private int cooldownTicks;
    private int seeTime;
    private boolean strafingClockwise;
    private boolean strafingBackwards;
    /**
     * Set to -1 while chasing and counts up from 0 while holding position; the strafing branch
     * runs only when it is above -1.
     */
    private int strafingTime;
    private int aimingTicks;
    private boolean isAiming;
    
    private static final int AIM_TIME = 10;

    private static final Random RANDOM = new Random();

    public PillagerGunAttackGoal(Pillager pillager) {
        this.pillager = pillager;
        this.cooldownTicks = 0;
        this.aimingTicks = 0;
        this.isAiming = false;

        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = this.pillager.m_5448_();
        
        if (target == null || !target.m_6084_()) {
            return false;
        }
        
        if (!isHoldingVagGun()) {
            return false;
        }
        
        this.target = target;
        return true;
    }
    
    @Override
    public boolean m_8045_() {
        if (target == null || !target.m_6084_()) {
            return false;
        }
        
        if (!isHoldingVagGun()) {
            return false;
        }
        
        // If the Pillager's current target no longer qualifies, the goal still continues until its
        // navigation reports it is done.
        return m_8036_() || !this.pillager.m_21573_().m_26571_();
    }
    
    @Override
    public void m_8056_() {
        super.m_8056_();
        this.pillager.m_21561_(true);
        this.isAiming = false;
        this.aimingTicks = 0;
    }
    
    @Override
    public void m_8041_() {
        super.m_8041_();
        this.target = null;
        this.seeTime = 0;
        this.isAiming = false;
        this.aimingTicks = 0;
        this.pillager.m_21561_(false);
    }
    
    @Override
    public void m_8037_() {
        if (this.target == null || !this.target.m_6084_()) {
            return;
        }
        
        double distanceSq = this.pillager.m_20280_(this.target);
        double attackRange = ArmedPillagersConfig.ATTACK_RANGE.get();
        double attackRangeSq = attackRange * attackRange;
        
        boolean canSee = this.pillager.m_21574_().m_148306_(this.target);
        
        if (canSee) {
            this.seeTime++;
        } else {
            this.seeTime = 0;
            this.isAiming = false;
            this.aimingTicks = 0;
        }
        
        // Five consecutive ticks of sight are needed before the Pillager stops to strafe, so a
        // target glimpsed for a single tick does not halt the chase.
        if (distanceSq <= attackRangeSq && this.seeTime >= 5) {
            this.pillager.m_21573_().m_26573_();
            this.strafingTime++;
        } else {
            this.pillager.m_21573_().m_5624_(this.target, 1.0);
            this.strafingTime = -1;
        }
        
        // Every 20 ticks of strafing, the sideways and the forward/backward directions each flip
        // on their own 30% roll.
        if (this.strafingTime >= 20) {
            if (RANDOM.nextFloat() < 0.3F) {
                this.strafingClockwise = !this.strafingClockwise;
            }
            if (RANDOM.nextFloat() < 0.3F) {
                this.strafingBackwards = !this.strafingBackwards;
            }
            this.strafingTime = 0;
        }
        
        if (this.strafingTime > -1) {
            // With the default range of 24, attackRangeSq is 576: beyond 432 (about 20.8 blocks)
            // the Pillager strafes forward, inside 144 (12 blocks) it backs away, and in between
            // it keeps its last choice.
            if (distanceSq > attackRangeSq * 0.75) {
                this.strafingBackwards = false;
            } else if (distanceSq < attackRangeSq * 0.25) {
                this.strafingBackwards = true;
            }
            
            this.pillager.m_21566_().m_24988_(this.strafingBackwards ? -0.5F : 0.5F,
                this.strafingClockwise ? 0.5F : -0.5F);
            this.pillager.m_21391_(this.target, 30.0F, 30.0F);
        } else {
            this.pillager.m_21563_().m_24960_(this.target, 30.0F, 30.0F);
        }
        
        // The cooldown blocks aiming entirely; once it reaches zero, aiming needs AIM_TIME ticks
        // in sight and in range, and losing sight earlier in the same tick has already reset the
        // count.
        if (this.cooldownTicks > 0) {
            this.cooldownTicks--;
            this.isAiming = false;
            this.aimingTicks = 0;
        } else if (canSee && distanceSq <= attackRangeSq) {
            if (!this.isAiming) {
                this.isAiming = true;
                this.aimingTicks = 0;
            }
            
            this.aimingTicks++;
            
            if (this.aimingTicks >= AIM_TIME) {
                this.performGunAttack();
                this.cooldownTicks = ArmedPillagersConfig.SHOT_COOLDOWN_TICKS.get();
                this.isAiming = false;
                this.aimingTicks = 0;
            }
        }
    }
    
    private boolean isHoldingVagGun() {
        ItemStack stack = this.pillager.m_21205_();
        return GunHelper.isVagGun(stack);
    }
    
    private void performGunAttack() {
        if (this.target == null) {
            return;
        }
        
        // Shots are fired only when the level is not client-side, so the attack never runs on the
        // client.
        if (!this.pillager.m_9236_().m_5776_()) {
            GunHelper.fireGunAtTarget(this.pillager, this.target);
        }
    }
    
    @Override
    public boolean m_183429_() {
        return true;
    }
    
    public boolean isAiming() {
        return this.isAiming;
    }
}
