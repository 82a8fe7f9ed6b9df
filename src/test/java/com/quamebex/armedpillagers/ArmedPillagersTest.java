/*
 * Checks that loading the mod writes its default common config and arms Pillagers. It also checks
 * that a rewritten config is read back, with out-of-range or mistyped values reset to their
 * defaults and saved again.
 */
package com.quamebex.armedpillagers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quamebex.armedpillagers.util.GunHelper;

import java.nio.file.Files;

import net.minecraft.server.level.ServerLevel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ArmedPillagersTest {
    private static String firstConfigFile;

    @BeforeAll
    static void load() throws Exception {
        TestGame.load(true);
        // This is read once, right after the first load and before the second test rewrites the
        // same file, so the first test sees the generated defaults whatever order the tests run
        // in.
        firstConfigFile = Files.readString(TestGame.dir.resolve("config/armedpillagers-common.toml"));
    }

    @Test
    void loadingWritesTheDefaultConfigAndRegistersTheHandler() {
        assertTrue(firstConfigFile.contains("#Timing Settings\n[timing]"), firstConfigFile);
        assertTrue(firstConfigFile.contains("#Range: 0.0 ~ 1.0\n\thitChance = 0.35"), firstConfigFile);
        assertTrue(GunHelper.isVagGun(TestGame.pillager(new ServerLevel(), 0, null).m_21205_()));
    }

    @Test
    void configIsReadAndBadValuesArePutBackAndSaved() throws Exception {
        // hitChance 5.0 is outside its 0.0 to 1.0 range and shotCooldownTicks is a string, so both
        // must fall back to 0.35 and 60. baseAccuracy 0.5 is valid and kept.
        TestGame.config("[general]\npillagerGun = \"vag:musket\"\n[timing]\nshotCooldownTicks = \"fast\"\n"
            + "[accuracy]\nhitChance = 5.0\nbaseAccuracy = 0.5\n");
        assertEquals("vag:musket", ArmedPillagersConfig.PILLAGER_GUN.get());
        assertEquals(0.5, ArmedPillagersConfig.BASE_ACCURACY.get());
        assertEquals(0.35, ArmedPillagersConfig.HIT_CHANCE.get());
        assertEquals(60, ArmedPillagersConfig.SHOT_COOLDOWN_TICKS.get());
        String saved = Files.readString(TestGame.dir.resolve("config/armedpillagers-common.toml"));
        assertTrue(saved.contains("hitChance = 0.35") && saved.contains("shotCooldownTicks = 60"), saved);
    }
}
