package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/** Stand-in for Minecraft's DamageSources: makes the damage source the mod asks for. */
public class DamageSources {
    public DamageSource m_269299_(Entity projectile, LivingEntity thrower) { // mobProjectile
        return new DamageSource(projectile, thrower);
    }
}
