package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's Player: a living body that mobs can target. */
public class Player extends LivingEntity {
    public Player(Level level) {
        super(level, 0.6F, 1.8F);
    }
}
