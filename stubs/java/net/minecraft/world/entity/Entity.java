/*
 * Keeps an entity's level, size, position, motion and yaw, and takes ids from a static counter
 * that all entities share. Its tick does nothing here, unlike Minecraft, where Entity.tick runs
 * the base tick every game tick.
 */
package net.minecraft.world.entity;

import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Stand-in for Minecraft's Entity: a body in a level with a position, a size, a facing and a motion. */
public abstract class Entity {
    private static int lastId;

    private final int id = ++lastId;
    private final Level level;
    private final float width;
    private final float height;
    private final RandomSource random = new RandomSource();
    private Vec3 position = new Vec3(0, 0, 0);
    private Vec3 motion = position;
    private float yRot;
    protected boolean removed;

    protected Entity(Level level, float width, float height) {
        this.level = level;
        this.width = width;
        this.height = height;
    }

    public Level m_9236_() { // level
        return level;
    }

    public int m_19879_() { // getId
        return id;
    }

    public boolean m_6084_() { // isAlive
        return !removed;
    }

    public double m_20185_() { // getX
        return position.f_82479_;
    }

    public double m_20186_() { // getY
        return position.f_82480_;
    }

    public double m_20189_() { // getZ
        return position.f_82481_;
    }

    public Vec3 m_20182_() { // position
        return position;
    }

    public Vec3 m_146892_() { // getEyePosition
        return new Vec3(m_20185_(), m_20188_(), m_20189_());
    }

    public double m_20188_() { // getEyeY
        return m_20186_() + height * 0.85;
    }

    public float m_20206_() { // getBbHeight
        return height;
    }

    public float m_20205_() { // getBbWidth
        return width;
    }

    public float m_146908_() { // getYRot
        return yRot;
    }

    /** Turns the body (yaw only) to face the point. */
    public void face(Vec3 point) {
        yRot = (float) Math.toDegrees(Math.atan2(point.f_82481_ - m_20189_(), point.f_82479_ - m_20185_())) - 90.0F;
    }

    public double m_20280_(Entity other) { // distanceToSqr
        Vec3 between = other.position.m_82546_(position);
        return between.m_82526_(between);
    }

    public float m_20270_(Entity other) { // distanceTo
        return (float) Math.sqrt(m_20280_(other));
    }

    public void m_6034_(double x, double y, double z) { // setPos
        position = new Vec3(x, y, z);
    }

    public Vec3 m_20184_() { // getDeltaMovement
        return motion;
    }

    public void m_20256_(Vec3 motion) { // setDeltaMovement
        this.motion = motion;
    }

    public boolean m_6469_(DamageSource source, float amount) { // hurt
        return false;
    }

    public RandomSource m_217043_() { // getRandom
        return random;
    }

    public void m_8119_() { // tick
    }

    public void m_146870_() { // discard
        removed = true;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " " + id + " at " + position;
    }
}
