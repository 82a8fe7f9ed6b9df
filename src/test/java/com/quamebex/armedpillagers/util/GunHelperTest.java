/*
 * Fires GunHelper.fireGunAtTarget directly from a Pillager 10 blocks away at a player. The first
 * test fires a hitscan shot that deals damage itself; the second fires through the gun mod's
 * projectile. The tests check damage, effects, and the projectile's speed and direction.
 */
package com.quamebex.armedpillagers.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.quamebex.armedpillagers.TestGame;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import vag.Vag;

/** Hitscan first: once the gun mod's projectile type is found, GunHelper keeps it for the rest of the game. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class GunHelperTest {
    private static final String SURE_HIT = "[accuracy]\nhitChance = 1.0\nbaseAccuracy = 1.0\n";
    /**
     * JUnit builds a new instance for each test, so each test gets a fresh level with empty
     * particle and sound lists and a fresh player.
     */
    private final ServerLevel level = new ServerLevel();
    private final Player player = new Player(level);

    @BeforeAll
    static void load() throws Exception {
        TestGame.load(false);
    }

    @Test
    @Order(1)
    void withoutAProjectileASureHitDealsTheGunsDamageAndASureMissNone() throws Exception {
        TestGame.config(SURE_HIT);
        Pillager shooter = TestGame.pillager(level, 10, player);
        GunHelper.fireGunAtTarget(shooter, player);
        // Health drops from 20 to 13, the 7 damage that the pellet carries in the next test.
        assertEquals(13.0F, player.m_21223_());
        assertEquals(List.of(ParticleTypes.f_123744_, ParticleTypes.f_123762_, ParticleTypes.f_123796_, ParticleTypes.f_123798_), level.particles);
        assertEquals("[vag:gun_fire]", level.sounds.toString());

        TestGame.config("[accuracy]\nhitChance = 0.0\nmaxInaccuracyDegrees = 90.0\n");
        GunHelper.fireGunAtTarget(shooter, player);
        // A sure miss leaves health at 13, so a missed hitscan shot deals no damage.
        assertEquals(13.0F, player.m_21223_());
    }

    @Test
    @Order(2)
    void firesTheGunModsProjectileAtTheGunsSpeedAndDamage() throws Exception {
        Vag.register(true);
        TestGame.config(SURE_HIT);
        Pillager shooter = TestGame.pillager(level, 10, player);
        GunHelper.fireGunAtTarget(shooter, player);
        Vag.Pellet pellet = (Vag.Pellet) level.entities.get(level.entities.size() - 1);
        assertSame(shooter, pellet.m_19749_());
        assertEquals(7.0F, pellet.getDamage());
        assertEquals(3.5, pellet.m_20184_().m_82553_(), 1e-9);
        // The shooter stands at x = 10 and the player at 0, so a velocity of length 3.5 aimed at
        // the player has an x-component of about -3.5. Health stays at 20 because the hit is left
        // to the pellet.
        assertEquals(-3.5, pellet.m_20184_().f_82479_, 0.05);
        assertEquals(20.0F, player.m_21223_());
    }
}
