package com.quamebex.armedpillagers;

import host.Start;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.level.Level;

import vag.Vag;

/** Loads the mod as the start does, in a temporary game folder, and rewrites its config file. */
public final class TestGame {
    /**
     * Set by load. config and the tests resolve the config file under it, so load has to run
     * first.
     */
    public static Path dir;

    public static void load(boolean vagProjectile) throws Exception {
        dir = Files.createTempDirectory("armedpillagers");
        // Vag registers its items before the mods load, and the flag decides whether its
        // projectile type exists.
        Vag.register(vagProjectile);
        Start.loadMods(dir);
    }

    /** Writes the config file with these lines (every other value takes its default) and has the game read it again. */
    public static void config(String toml) throws Exception {
        Files.writeString(dir.resolve("config/armedpillagers-common.toml"), toml);
        // Reloads every registered config, not only this mod's.
        Start.loadConfigs(dir);
    }

    /** A Pillager added to the level at (x, 0, 0), targeting the target. */
    public static Pillager pillager(Level level, double x, LivingEntity target) {
        Pillager pillager = new Pillager(level);
        pillager.m_6034_(x, 0, 0);
        level.m_7967_(pillager);
        pillager.m_6710_(target);
        return pillager;
    }
}
