package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's Projectile: an entity fired by an owner. */
public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(Level level) {
        super(level, 0.25F, 0.25F);
    }

    public Entity m_19749_() { // getOwner
        return owner;
    }

    public void m_5602_(Entity owner) { // setOwner
        this.owner = owner;
    }
}
