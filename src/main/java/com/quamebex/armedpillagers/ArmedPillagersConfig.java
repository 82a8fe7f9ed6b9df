/*
 * Builds the mod's common configuration spec once, in a static block, grouping values under
 * general, timing, accuracy, behavior and drops sections. Each public field is a handle whose
 * get() is read at use time by the attack goal and the event handler, so the values in force are
 * read again at each use. SPEC is assigned only after every value is defined, and the main mod
 * class registers it when the mod is constructed.
 */
package com.quamebex.armedpillagers;

import net.minecraftforge.common.ForgeConfigSpec;

public class ArmedPillagersConfig {
    public static final ForgeConfigSpec SPEC;

    /**
     * Both hold registry names as plain strings that are parsed only where used: a gun name that
     * does not resolve leaves Pillagers with their crossbows, and an ammo name that does not
     * resolve means no ammo drops.
     */
    public static final ForgeConfigSpec.ConfigValue<String> PILLAGER_GUN;
    public static final ForgeConfigSpec.ConfigValue<String> PILLAGER_AMMO;
    public static final ForgeConfigSpec.IntValue SHOT_COOLDOWN_TICKS;
    public static final ForgeConfigSpec.DoubleValue BASE_ACCURACY;
    public static final ForgeConfigSpec.DoubleValue MAX_INACCURACY_DEGREES;
    public static final ForgeConfigSpec.DoubleValue HIT_CHANCE;
    public static final ForgeConfigSpec.DoubleValue ATTACK_RANGE;
    public static final ForgeConfigSpec.IntValue SPAWN_WITH_GUN_CHANCE;
    public static final ForgeConfigSpec.IntValue AMMO_DROP_CHANCE;
    public static final ForgeConfigSpec.IntValue GUN_DROP_CHANCE;
    static {
        // Each push opens a named section and is matched by a pop before the next push, so every
        // value lands in the section named just above it.
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        builder.comment("Armed Pillagers Configuration")
               .comment("Configure how Pillagers use guns from Vanilla Animated Guns mod")
               .push("general");

        PILLAGER_GUN = builder
                .comment("The registry name of the gun item Pillagers should use")
                .comment("Available options from VAG: vag:handcannon, vag:musket, vag:sidehammer, vag:minimach, vag:boomstick, vag:boltcaster")
                .define("pillagerGun", "vag:sidehammer");

        PILLAGER_AMMO = builder
                .comment("The registry name of the ammo item to give Pillagers")
                .comment("Available options from VAG: vag:powdered_pellet, vag:bolt, vag:shell")
                .comment("Make sure the ammo matches the gun!")
                .comment("Handcannon/Musket/Sidehammer use powdered_pellet")
                .comment("Minimach/Boltcaster use bolt")
                .comment("Boomstick uses shell")
                .define("pillagerAmmo", "vag:powdered_pellet");

        builder.pop();

        builder.comment("Timing Settings")
               .push("timing");

        // The attack goal counts this down once per tick after a shot and then spends 10 more aim
        // ticks before firing, so the default 60 gives one shot about every 70 ticks while the
        // target stays in sight and in range.
        SHOT_COOLDOWN_TICKS = builder
                .comment("Time between shots in ticks (20 ticks = 1 second)")
                .comment("Default: 60 ticks = 3 seconds")
                .defineInRange("shotCooldownTicks", 60, 10, 200);

        builder.pop();

        builder.comment("Accuracy Settings - Storm Trooper Mode!")
               .comment("These settings control how often Pillagers miss their shots")
               .push("accuracy");

        HIT_CHANCE = builder
                .comment("Base chance (0.0 to 1.0) that a shot will be aimed accurately at the target")
                .comment("Lower values = more misses. 0.3 means 30% chance to aim properly")
                .defineInRange("hitChance", 0.35, 0.0, 1.0);

        BASE_ACCURACY = builder
                .comment("Base accuracy multiplier (0.0 to 1.0)")
                .comment("Lower values = more spread/inaccuracy even on 'hits'")
                .defineInRange("baseAccuracy", 0.7, 0.0, 1.0);

        MAX_INACCURACY_DEGREES = builder
                .comment("Maximum angle deviation in degrees when missing")
                .comment("Higher values = shots go more wildly off-target")
                .defineInRange("maxInaccuracyDegrees", 25.0, 1.0, 90.0);

        builder.pop();

        builder.comment("Detection and Behavior Settings")
               .push("behavior");

        ATTACK_RANGE = builder
                .comment("Maximum range at which Pillagers will shoot at targets")
                .defineInRange("attackRange", 24.0, 8.0, 64.0);

        // Compared against a roll of 0 to 99 when a Pillager joins: with 35, rolls 0 to 34 arm it;
        // 0 arms none and 100 arms all.
        SPAWN_WITH_GUN_CHANCE = builder
                .comment("Percentage chance (0-100) that a Pillager spawns with a gun instead of crossbow")
                .comment("Set to 100 for all Pillagers to have guns, 0 for none")
                .comment("Pillagers that keep their crossbow will have normal vanilla drops (crossbow + arrows)")
                .defineInRange("spawnWithGunChance", 100, 0, 100);

        builder.pop();

        builder.comment("Drop Settings - Control what gun-armed Pillagers drop on death")
               .push("drops");

        // Both drop chances are rolled separately on death, each against 0 to 99, so with the
        // defaults a Pillager drops ammo on half its deaths and its gun on 5 in 100, and it can
        // drop both.
        AMMO_DROP_CHANCE = builder
                .comment("Percentage chance (0-100) that a gun-armed Pillager drops 1-3 of their ammo on death")
                .comment("Set to 0 to disable ammo drops, 100 to always drop ammo")
                .defineInRange("ammoDropChance", 50, 0, 100);

        GUN_DROP_CHANCE = builder
                .comment("Percentage chance (0-100) that a gun-armed Pillager drops their gun on death")
                .comment("Set to 0 to disable gun drops, 100 to always drop the gun")
                .defineInRange("gunDropChance", 5, 0, 100);

        builder.pop();

        // Built after the last pop, so every section is closed and every value defined above is
        // part of the spec.
        SPEC = builder.build();
    }}
