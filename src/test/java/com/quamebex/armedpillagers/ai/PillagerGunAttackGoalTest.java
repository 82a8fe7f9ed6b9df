/*
 * Drives a Pillager's gun goal tick by tick against a player and checks chasing, the firing rhythm
 * and backing away. Shots are counted by the sounds the level records.
 */
package com.quamebex.armedpillagers.ai;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quamebex.armedpillagers.TestGame;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PillagerGunAttackGoalTest {
    private final ServerLevel level = new ServerLevel();
    private final Player player = new Player(level);

    @BeforeAll
    static void load() throws Exception {
        TestGame.load(false);
    }

    @BeforeEach
    void sureMissesEvery20Ticks() throws Exception {
        // Every shot misses (hitChance 0, up to 90 degrees off) and the cooldown is 20 ticks, so
        // the sound count measures shots and the player's health must not change.
        TestGame.config("[timing]\nshotCooldownTicks = 20\n[accuracy]\nhitChance = 0.0\nmaxInaccuracyDegrees = 90.0\n");
        level.m_7967_(player);
    }

    private void tick(Pillager pillager, int ticks) {
        for (int i = 0; i < ticks; i++) {
            pillager.m_8119_();
        }
    }

    @Test
    void chasesATargetOutOfRange() {
        Pillager pillager = TestGame.pillager(level, 40, player);
        tick(pillager, 20);
        // Starting 40 blocks away, 20 ticks of approach close 7 blocks, and no shot is fired on
        // the way.
        assertEquals(33.0, pillager.m_20270_(player), 0.01);
        assertEquals(0, level.sounds.size());
    }

    @Test
    void firesAfterAimingThenWaitsTheCooldown() {
        Pillager pillager = TestGame.pillager(level, 15, player);
        tick(pillager, 9);
        assertEquals(0, level.sounds.size());
        tick(pillager, 1);
        assertEquals(1, level.sounds.size());
        // The second shot comes on the 40th tick, 30 ticks after the first, with shotCooldownTicks
        // set to 20.
        tick(pillager, 29);
        assertEquals(1, level.sounds.size());
        tick(pillager, 1);
        assertEquals(2, level.sounds.size());
        assertEquals(20.0F, player.m_21223_());
    }

    @Test
    void strafesBackwardsInsideAQuarterOfTheRangeSquared() {
        Pillager pillager = TestGame.pillager(level, 5, player);
        tick(pillager, 4);
        float closest = pillager.m_20270_(player);
        // The distance after 4 ticks is the reference; 16 more ticks must add over 2 blocks to it.
        tick(pillager, 16);
        assertTrue(pillager.m_20270_(player) > closest + 2, pillager.toString());
    }
}
