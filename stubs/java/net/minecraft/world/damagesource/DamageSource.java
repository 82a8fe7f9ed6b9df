package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/** Stand-in for Minecraft's DamageSource: what dealt the damage and who caused it. */
public record DamageSource(Entity direct, Entity causing) {
}
