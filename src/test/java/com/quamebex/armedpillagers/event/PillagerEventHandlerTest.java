/*
 * Spawns Pillagers through TestGame under different configs and checks what the mod's handler
 * does. It swaps the crossbow for the configured gun and the crossbow goal for the gun goal, but
 * skips that on a failed roll, an unknown gun or a client-side level. A Pillager that already
 * holds a gun gets the gun goal back, and on death only gun holders add gun and ammo drops.
 */
package com.quamebex.armedpillagers.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quamebex.armedpillagers.TestGame;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PillagerEventHandlerTest {
    /**
     * goals() renders each goal as its class's simple name plus the number m_26012_ gives, so an
     * untouched Pillager must show exactly this one entry.
     */
    private static final List<String> CROSSBOW_GOAL = List.of("RangedCrossbowAttackGoal 3");

    @BeforeAll
    static void load() throws Exception {
        TestGame.load(false);
    }

    private static List<String> goals(Pillager pillager) {
        return pillager.f_21345_.m_148105_().stream()
            .map(goal -> goal.m_26015_().getClass().getSimpleName() + " " + goal.m_26012_()).toList();
    }

    private static List<String> drops(Level level, Pillager pillager) {
        // The entities spawned by the kill are the tail of the level's list past its old size.
        // Each is cast to ItemEntity, so any other kind of entity added there fails the test.
        int before = level.entities.size();
        pillager.m_6074_();
        return level.entities.subList(before, level.entities.size()).stream()
            .map(drop -> ((ItemEntity) drop).m_32055_().toString()).toList();
    }

    @Test
    void armsAPillagerJoiningAServerLevel() throws Exception {
        TestGame.config("");
        Pillager pillager = TestGame.pillager(new ServerLevel(), 0, null);
        assertEquals("1 vag:sidehammer", pillager.m_21205_().toString());
        assertTrue(pillager.m_6844_(EquipmentSlot.OFFHAND).m_41619_());
        // The crossbow goal is gone and the gun goal is the only one listed.
        assertEquals(List.of("PillagerGunAttackGoal 2"), goals(pillager));
    }

    @Test
    void keepsTheCrossbowOnAFailedRollAnUnknownGunOrAClientLevel() throws Exception {
        TestGame.config("[behavior]\nspawnWithGunChance = 0\n");
        assertEquals(CROSSBOW_GOAL, goals(TestGame.pillager(new ServerLevel(), 0, null)));
        TestGame.config("[general]\npillagerGun = \"vag:laser\"\n");
        assertEquals(CROSSBOW_GOAL, goals(TestGame.pillager(new ServerLevel(), 0, null)));
        TestGame.config("");
        // This Pillager joins a level built with true, where ServerLevel passes false, and must
        // keep both its crossbow and the crossbow goal.
        Pillager onClient = TestGame.pillager(new Level(true), 0, null);
        assertEquals(CROSSBOW_GOAL, goals(onClient));
        assertEquals("1 minecraft:crossbow", onClient.m_21205_().toString());
    }

    @Test
    void aPillagerReloadedWithItsGunGetsTheGunGoalBackWhateverTheRoll() throws Exception {
        TestGame.config("[behavior]\nspawnWithGunChance = 0\n");
        ServerLevel level = new ServerLevel();
        Pillager reloaded = new Pillager(level);
        // The musket is equipped before the Pillager joins the level. With spawnWithGunChance 0,
        // the handler must keep the musket rather than switch to the default sidehammer, and must
        // still give the gun goal.
        reloaded.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("vag:musket"))));
        level.m_7967_(reloaded);
        assertEquals("1 vag:musket", reloaded.m_21205_().toString());
        assertEquals(List.of("PillagerGunAttackGoal 2"), goals(reloaded));
    }

    @Test
    void aGunPillagerDropsGunAndAmmoByTheirChances() throws Exception {
        ServerLevel level = new ServerLevel();
        TestGame.config("[drops]\ngunDropChance = 100\nammoDropChance = 100\n");
        List<String> drops = drops(level, TestGame.pillager(level, 0, null));
        assertEquals("1 vag:sidehammer", drops.get(0));
        // Ammo comes as one stack of 1 to 3 powdered pellets, listed after the gun.
        assertTrue(List.of("1 vag:powdered_pellet", "2 vag:powdered_pellet", "3 vag:powdered_pellet").contains(drops.get(1)), drops.toString());
        assertEquals(2, drops.size());
        TestGame.config("[drops]\ngunDropChance = 0\nammoDropChance = 0\n");
        assertEquals(List.of(), drops(level, TestGame.pillager(level, 0, null)));
    }

    @Test
    void aCrossbowPillagerGetsNothingExtra() throws Exception {
        ServerLevel level = new ServerLevel();
        TestGame.config("[behavior]\nspawnWithGunChance = 0\n[drops]\ngunDropChance = 100\nammoDropChance = 100\n");
        List<String> drops = drops(level, TestGame.pillager(level, 0, null));
        // Even with both drop chances at 100, nothing from the mod drops. The Pillager's own
        // crossbow may drop or not, so both outcomes pass.
        assertTrue(drops.isEmpty() || drops.equals(List.of("1 minecraft:crossbow")), drops.toString());
    }
}
