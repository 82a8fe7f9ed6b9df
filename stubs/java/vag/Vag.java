package vag;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/** Stand-in for the Vanilla Animated Guns mod (mod id vag): registers its guns, ammo, pellet projectile and fire sound. */
public class Vag {
    public static void register(boolean withProjectile) {
        for (String name : new String[] {"handcannon", "musket", "sidehammer", "minimach", "boomstick", "boltcaster",
                "powdered_pellet", "bolt", "shell"}) {
            ForgeRegistries.ITEMS.register(new ResourceLocation("vag", name), new Item());
        }
        if (withProjectile) {
            ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("vag", "pellet"), new EntityType<>(Pellet::new));
        }
        ResourceLocation fire = new ResourceLocation("vag", "gun_fire");
        ForgeRegistries.SOUND_EVENTS.register(fire, new SoundEvent(fire));
    }

    /** A fired pellet: flies by its velocity for up to 40 ticks and hurts the first living entity but its owner that it passes through. */
    public static class Pellet extends Projectile {
        private float damage = 5.0F;
        private int age;

        public Pellet(Level level) {
            super(level);
        }

        public float getDamage() {
            return damage;
        }

        public void setDamage(float damage) {
            this.damage = damage;
        }

        @Override
        public void m_8119_() { // tick
            if (++age > 40) {
                m_146870_();
                return;
            }
            for (int step = 1; step <= 10; step++) {
                Vec3 point = m_20182_().m_82549_(m_20184_().m_82490_(step / 10.0));
                for (Entity entity : m_9236_().entities) {
                    if (entity instanceof LivingEntity living && entity != m_19749_() && entity.m_6084_()
                            && Math.abs(point.f_82479_ - entity.m_20185_()) <= entity.m_20205_() / 2
                            && Math.abs(point.f_82481_ - entity.m_20189_()) <= entity.m_20205_() / 2
                            && point.f_82480_ >= entity.m_20186_() && point.f_82480_ <= entity.m_20186_() + entity.m_20206_()) {
                        living.m_6469_(m_9236_().m_269111_().m_269299_(this, m_19749_() instanceof LivingEntity owner ? owner : null), damage);
                        m_146870_();
                        return;
                    }
                }
            }
            Vec3 next = m_20182_().m_82549_(m_20184_());
            m_6034_(next.f_82479_, next.f_82480_, next.f_82481_);
        }

        @Override
        public String toString() {
            return super.toString() + " velocity " + m_20184_() + " damage " + damage;
        }
    }
}
