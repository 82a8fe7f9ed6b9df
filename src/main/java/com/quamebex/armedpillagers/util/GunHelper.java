package com.quamebex.armedpillagers.util;

import com.quamebex.armedpillagers.ArmedPillagers;
import com.quamebex.armedpillagers.ArmedPillagersConfig;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Random;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class GunHelper {
    /**
     * One shared unseeded generator for all shooters, so spread differs between runs.
     */
    private static final Random RANDOM = new Random();

    // Cache for VAG classes detected via reflection
    private static Class<?> vagGunItemClass = null;
    private static Class<?> vagProjectileClass = null;
    /**
     * Set as soon as the search starts, so a failed search is never retried, even if the
     * registries fill in later.
     */
    private static boolean vagClassesSearched = false;
    private static EntityType<?> vagProjectileEntityType = null;

    /**
     * Fires a gun at the target entity
     */
    public static void fireGunAtTarget(Pillager shooter, LivingEntity target) {
        Level level = shooter.m_9236_();
        // Only the server spawns projectiles and applies damage; client calls do nothing.
        if (level.m_5776_()) {
            return;
        }

        ItemStack gunStack = shooter.m_21205_();
        if (gunStack.m_41619_()) {
            return;
        }

        // Calculate direction to target
        Vec3 shooterEyePos = shooter.m_146892_();
        // Aims at the middle of the target's height, not its feet.
        Vec3 targetPos = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
        Vec3 direction = targetPos.m_82546_(shooterEyePos).m_82541_();

        // Apply inaccuracy based on config
        direction = applyInaccuracy(direction);

        // Spawn muzzle particles at gun barrel
        spawnMuzzleEffects(shooter, direction);

        // Try to spawn VAG projectile
        boolean success = trySpawnVagProjectile(shooter, direction, gunStack);

        // Hitscan runs only when no projectile was spawned, so a shot never deals damage twice.
        if (!success) {
            // Fallback: Create hitscan damage
            performHitscanAttack(shooter, target, gunStack, direction);
        }

        // Play gun fire sound
        playGunSound(shooter, gunStack);
    }

    /**
     * Spawns muzzle particles at the gun's barrel position
     */
    private static void spawnMuzzleEffects(Pillager shooter, Vec3 direction) {
        Level level = shooter.m_9236_();
        // Particles can only be sent out from the server world.
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        // Calculate where the gun barrel/muzzle is (in front of the pillager's hand)
        Vec3 eyePos = shooter.m_146892_();

        // Get the shooter's facing direction
        float yawRad = (float) Math.toRadians(-shooter.m_146908_());

        // Calculate muzzle position: in front of the pillager, at hand height
        double forwardOffset = 0.8;  // Distance in front of pillager
        double rightOffset = 0.3;    // Offset to the right (hand side)
        double downOffset = 0.2;     // Below eye level (hand height)

        // Forward direction
        double forwardX = Math.sin(yawRad);
        double forwardZ = Math.cos(yawRad);

        // Right direction (perpendicular to forward)
        double rightX = -Math.cos(yawRad);
        // Rotates forward by 90 degrees in the horizontal plane to give the hand-side direction.
        double rightZ = Math.sin(yawRad);

        // Muzzle position
        double muzzleX = eyePos.f_82479_ + forwardX * forwardOffset + rightX * rightOffset;
        double muzzleY = eyePos.f_82480_ - downOffset;
        double muzzleZ = eyePos.f_82481_ + forwardZ * forwardOffset + rightZ * rightOffset;

        // Muzzle flash particles along the shot direction
        serverLevel.m_8767_(
            ParticleTypes.f_123744_,
            muzzleX, muzzleY, muzzleZ,
            3,  // Number of particles
            direction.f_82479_ * 0.1, direction.f_82480_ * 0.1, direction.f_82481_ * 0.1,
            0.05  // Spread speed
        );

        // Particles around the muzzle
        serverLevel.m_8767_(
            ParticleTypes.f_123762_,
            muzzleX, muzzleY, muzzleZ,
            5,  // Number of particles
            0.1, 0.1, 0.1,  // Spread
            0.02  // Speed
        );

        // A few more particles slightly ahead of the muzzle
        serverLevel.m_8767_(
            ParticleTypes.f_123796_,
            muzzleX + direction.f_82479_ * 0.2, muzzleY + direction.f_82480_ * 0.2, muzzleZ + direction.f_82481_ * 0.2,
            2,
            0.05, 0.05, 0.05,
            0.01
        );
    }

    /**
     * Searches for VAG gun item and projectile classes via reflection
     */
    private static void searchVagClasses() {
        // The reflection and registry lookups run at most once; every result below is cached in
        // static fields.
        if (vagClassesSearched) {
            return;
        }
        vagClassesSearched = true;

        // Try to find VAG GunItem class
        String[] possibleGunClasses = {
            "com.hashnightflux.vag.item.GunItem",
            "com.hashnightflux.vag.common.item.GunItem",
            "com.hashnightflux.vag.item.gun.GunItem"
        };

        for (String className : possibleGunClasses) {
            try {
                // The first class that loads wins; a later name is not tried after a hit.
                vagGunItemClass = Class.forName(className);
                ArmedPillagers.LOGGER.info("Found VAG gun class: {}", className);
                break;
            } catch (ClassNotFoundException ignored) {
            }
        }

        // Try to find VAG projectile class
        String[] possibleProjectileClasses = {
            "com.hashnightflux.vag.entity.ProjectileEntity",
            "com.hashnightflux.vag.entity.BulletEntity",
            "com.hashnightflux.vag.entity.PelletEntity",
            "com.hashnightflux.vag.common.entity.ProjectileEntity"
        };

        for (String className : possibleProjectileClasses) {
            try {
                vagProjectileClass = Class.forName(className);
                ArmedPillagers.LOGGER.info("Found VAG projectile class: {}", className);
                break;
            } catch (ClassNotFoundException ignored) {
            }
        }

        // Try to find VAG projectile entity type via registry
        try {
            // Registry names are tried in the order projectile, pellet, bullet; projectileLoc
            // holds the one that matched, for the log line.
            ResourceLocation projectileLoc = new ResourceLocation("vag", "projectile");
            vagProjectileEntityType = ForgeRegistries.ENTITY_TYPES.getValue(projectileLoc);
            if (vagProjectileEntityType == null) {
                projectileLoc = new ResourceLocation("vag", "pellet");
                vagProjectileEntityType = ForgeRegistries.ENTITY_TYPES.getValue(projectileLoc);
            }
            if (vagProjectileEntityType == null) {
                projectileLoc = new ResourceLocation("vag", "bullet");
                vagProjectileEntityType = ForgeRegistries.ENTITY_TYPES.getValue(projectileLoc);
            }
            if (vagProjectileEntityType != null) {
                ArmedPillagers.LOGGER.info("Found VAG projectile entity type: {}", projectileLoc);
            }
        } catch (Exception e) {
            ArmedPillagers.LOGGER.debug("Could not find VAG projectile entity type: {}", e.getMessage());
        }
    }

    /**
     * Applies configurable inaccuracy to the shooting direction
     */
    private static Vec3 applyInaccuracy(Vec3 direction) {
        // With hitChance 0.8, about 80% of shots take the small-spread branch below.
        double hitChance = ArmedPillagersConfig.HIT_CHANCE.get();
        double baseAccuracy = ArmedPillagersConfig.BASE_ACCURACY.get();
        double maxInaccuracyDegrees = ArmedPillagersConfig.MAX_INACCURACY_DEGREES.get();

        // Determine if this shot is "accurate" or "inaccurate" based on hit chance
        boolean isAccurateShot = RANDOM.nextDouble() < hitChance;

        // Calculate inaccuracy range based on shot accuracy
        // Accurate shots: small deviation based on baseAccuracy
        // Inaccurate shots: larger deviation scaled by maxInaccuracyDegrees
        double inaccuracyDegrees;
        // The accurate branch gives 0 up to max*(1-baseAccuracy) degrees, for example 0 to 3 for
        // max 10 and accuracy 0.7. The other branch gives half of max up to max, so 5 to 10.
        if (isAccurateShot) {
            // Accurate shot - small random deviation
            inaccuracyDegrees = maxInaccuracyDegrees * (1.0 - baseAccuracy) * RANDOM.nextDouble();
        } else {
            // Inaccurate shot - larger deviation
            inaccuracyDegrees = maxInaccuracyDegrees * (0.5 + 0.5 * RANDOM.nextDouble());
        }

        // Convert to radians
        double inaccuracyRad = Math.toRadians(inaccuracyDegrees);

        // Create random perpendicular offset
        Vec3 up = new Vec3(0, 1, 0);
        // Near-vertical aim would make the cross product with up nearly zero, so another axis is
        // used to keep the perpendicular vectors valid.
        if (Math.abs(direction.m_82526_(up)) > 0.99) {
            up = new Vec3(1, 0, 0);
        }

        Vec3 perp1 = direction.m_82537_(up).m_82541_();
        // perp1 and perp2 are both perpendicular to direction, and together they span the plane
        // the shot is tilted in.
        Vec3 perp2 = direction.m_82537_(perp1).m_82541_();

        // Random offset in the perpendicular plane
        double randomAngle = RANDOM.nextDouble() * 2 * Math.PI;
        // A sine/cosine split of the angle keeps the result at the chosen deviation from the aim:
        // cos(a) along the aim and sin(a) sideways.
        double offsetMagnitude = Math.sin(inaccuracyRad);
        double offsetX = Math.cos(randomAngle) * offsetMagnitude;
        double offsetY = Math.sin(randomAngle) * offsetMagnitude;

        // Apply the offset
        Vec3 newDirection = direction.m_82490_(Math.cos(inaccuracyRad))
                .m_82549_(perp1.m_82490_(offsetX))
                .m_82549_(perp2.m_82490_(offsetY));

        // Normalized again so the caller can scale the vector by speed.
        return newDirection.m_82541_();
    }

    /**
     * Tries to spawn a VAG projectile entity
     */
    private static boolean trySpawnVagProjectile(Pillager shooter, Vec3 direction, ItemStack gunStack) {
        try {
            searchVagClasses();
            Level level = shooter.m_9236_();

            Projectile projectile = null;

            // Try using the entity type if we found one
            if (vagProjectileEntityType != null) {
                try {
                    // If this type does not create a Projectile, the registry scan below runs on
                    // every shot, because a failure is not cached.
                    Entity entity = vagProjectileEntityType.m_20615_(level);
                    if (entity instanceof Projectile proj) {
                        projectile = proj;
                    }
                } catch (Exception e) {
                    ArmedPillagers.LOGGER.debug("Failed to create projectile from entity type: {}", e.getMessage());
                }
            }

            // If no projectile yet, try by searching through all entity types
            if (projectile == null) {
                // On success the found type is cached in vagProjectileEntityType, so later shots
                // skip this scan.
                for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES) {
                    ResourceLocation typeId = ForgeRegistries.ENTITY_TYPES.getKey(type);
                    if (typeId != null && typeId.m_135827_().equals("vag")) {
                        String path = typeId.m_135815_().toLowerCase();
                        if (path.contains("projectile") || path.contains("pellet") || path.contains("bullet")) {
                            try {
                                Entity testEntity = type.m_20615_(level);
                                if (testEntity instanceof Projectile proj) {
                                    projectile = proj;
                                    vagProjectileEntityType = type;
                                    ArmedPillagers.LOGGER.info("Found VAG projectile: {}", typeId);
                                    break;
                                }
                            } catch (Exception ignored) {}
                        }
                    }
                }
            }

            // If still no projectile, try using the class directly
            if (projectile == null && vagProjectileClass != null) {
                try {
                    // A (Level, LivingEntity) constructor is tried first; only
                    // NoSuchMethodException falls through to the Level-only constructor.
                    Constructor<?> constructor = vagProjectileClass.getConstructor(Level.class, LivingEntity.class);
                    projectile = (Projectile) constructor.newInstance(level, shooter);
                } catch (NoSuchMethodException e) {
                    try {
                        Constructor<?> constructor = vagProjectileClass.getConstructor(Level.class);
                        projectile = (Projectile) constructor.newInstance(level);
                    } catch (NoSuchMethodException ignored) {}
                }
            }

            if (projectile == null) {
                // False tells the caller to use a hitscan shot instead.
                return false;
            }

            // Set projectile position and velocity
            projectile.m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
            double speed = getProjectileSpeed(gunStack);
            projectile.m_20256_(direction.m_82490_(speed));
            // Sets the pillager as owner, so kills and damage are credited to it.
            projectile.m_5602_(shooter);

            // Try to set damage
            trySetProjectileDamage(projectile, gunStack);

            // Spawn the projectile
            level.m_7967_(projectile);
            ArmedPillagers.LOGGER.debug("Spawned VAG projectile successfully");
            return true;

        } catch (Exception e) {
            ArmedPillagers.LOGGER.debug("Failed to spawn VAG projectile: {}", e.getMessage());
            return false;
        }
    }

    /**
     * Performs a hitscan attack if no projectile is available
     */
    private static void performHitscanAttack(Pillager shooter, LivingEntity target, ItemStack gunStack, Vec3 direction) {
        Level level = shooter.m_9236_();

        // Check if the shot would hit based on accuracy
        Vec3 shooterEyePos = shooter.m_146892_();
        Vec3 targetPos = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
        Vec3 toTarget = targetPos.m_82546_(shooterEyePos).m_82541_();

        // Calculate angle between intended direction and actual target
        double dotProduct = direction.m_82526_(toTarget);
        // The dot product is clamped to [-1,1] so rounding can't make acos return NaN.
        double angleDegrees = Math.toDegrees(Math.acos(Math.min(1.0, Math.max(-1.0, dotProduct))));

        // Check if shot is within "hit cone" based on target size
        double targetRadius = Math.max(target.m_20205_(), target.m_20206_()) * 0.5;
        double distanceToTarget = shooter.m_20270_(target);
        // For example, a 0.6-by-1.8 target at distance 10 has radius 0.9, giving a threshold of
        // about 5.1 degrees, or 10.1 with the leeway.
        double hitAngleThreshold = Math.toDegrees(Math.atan(targetRadius / distanceToTarget));

        // If the inaccurate shot lands within the target hitbox, it's a hit
        if (angleDegrees <= hitAngleThreshold + 5.0) {  // 5 degree leeway
            float damage = getGunDamage(gunStack);
            // Damage is applied straight to the target with no line-of-sight check; the source is
            // a mob attack from the shooter.
            target.m_6469_(level.m_269111_().m_269299_(shooter, shooter), damage);

            // Spawn hit particles at target
            if (level instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(
                    ParticleTypes.f_123798_,
                    target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5, target.m_20189_(),
                    3,
                    0.2, 0.2, 0.2,
                    0.1
                );
            }

            ArmedPillagers.LOGGER.debug("Hitscan attack hit for {} damage", damage);
        } else {
            ArmedPillagers.LOGGER.debug("Hitscan attack missed (angle: {} > threshold: {})", angleDegrees, hitAngleThreshold);
        }
    }

    /**
     * Tries to set damage on a projectile entity
     */
    private static void trySetProjectileDamage(Projectile projectile, ItemStack gunStack) {
        float damage = getGunDamage(gunStack);

        try {
            // Try common damage setter methods
            for (Method method : projectile.getClass().getMethods()) {
                String methodName = method.getName().toLowerCase();
                // Names are compared in lower case, so setDamage and setBaseDamage both match;
                // only a single float or double parameter is accepted.
                if (methodName.equals("setdamage") || methodName.equals("setbasedamage")) {
                    Class<?>[] params = method.getParameterTypes();
                    if (params.length == 1) {
                        if (params[0] == float.class) {
                            method.invoke(projectile, damage);
                            return;
                        } else if (params[0] == double.class) {
                            method.invoke(projectile, (double) damage);
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Damage will use default from projectile
        }
    }

    /**
     * Plays the appropriate gun fire sound
     */
    private static void playGunSound(Pillager shooter, ItemStack gunStack) {
        Level level = shooter.m_9236_();

        // Try to get the specific gun's sound
        ResourceLocation gunId = ForgeRegistries.ITEMS.getKey(gunStack.m_41720_());
        if (gunId == null) {
            // Items with no registry key use the sidehammer sound names.
            gunId = new ResourceLocation("vag", "sidehammer");
        }

        // Try different sound naming conventions
        String[] possibleSoundNames = {
            "vag:" + gunId.m_135815_() + "_fire",
            "vag:" + gunId.m_135815_() + "_shoot",
            "vag:item." + gunId.m_135815_() + ".fire",
            "vag:item." + gunId.m_135815_() + ".shoot",
            "vag:gun_fire",
            "vag:fire"
        };

        // The first registered sound wins; an invalid name throws and is skipped.
        for (String soundName : possibleSoundNames) {
            try {
                ResourceLocation soundLoc = new ResourceLocation(soundName);
                SoundEvent soundEvent = ForgeRegistries.SOUND_EVENTS.getValue(soundLoc);
                if (soundEvent != null) {
                    level.m_6263_(null,
                        shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_(),
                        soundEvent,
                        SoundSource.HOSTILE,
                        1.0F,
                        0.9F + shooter.m_217043_().m_188501_() * 0.2F
                    );
                    return;
                }
            } catch (Exception ignored) {}
        }

        // Fallback to a vanilla sound if no gun-specific sound found
        level.m_6263_(null,
            shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_(),
            SoundEvents.f_11913_,
            SoundSource.HOSTILE,
            0.5F,
            1.2F + shooter.m_217043_().m_188501_() * 0.2F
        );
    }

    /**
     * Gets the projectile speed for a given gun type
     */
    private static double getProjectileSpeed(ItemStack gunStack) {
        ResourceLocation gunId = ForgeRegistries.ITEMS.getKey(gunStack.m_41720_());
        if (gunId == null) {
            // 3.0 is also the speed for any unlisted gun name.
            return 3.0;
        }

        String gunName = gunId.m_135815_();
        // Only the path is matched, so the same path in another namespace gets the same speed.
        return switch (gunName) {
            case "handcannon" -> 2.5;
            case "musket" -> 4.0;
            case "sidehammer" -> 3.5;
            case "minimach" -> 3.0;
            case "boomstick" -> 2.0;
            case "boltcaster" -> 3.5;
            default -> 3.0;
        };
    }

    /**
     * Gets the damage value for a given gun type
     */
    public static float getGunDamage(ItemStack gunStack) {
        // Unknown items and unlisted names deal 6.0.
        ResourceLocation gunId = ForgeRegistries.ITEMS.getKey(gunStack.m_41720_());
        if (gunId == null) {
            return 6.0F;
        }

        String gunName = gunId.m_135815_();
        return switch (gunName) {
            case "handcannon" -> 4.0F;
            case "musket" -> 18.0F;
            case "sidehammer" -> 7.0F;
            case "minimach" -> 3.5F;
            case "boomstick" -> 9.5F;
            case "boltcaster" -> 6.5F;
            default -> 6.0F;
        };
    }

    /**
     * Checks if an item is a VAG gun
     */
    public static boolean isVagGun(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }

        ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (itemId == null) {
            return false;
        }

        // Check if it's from the VAG mod
        if (itemId.m_135827_().equals("vag")) {
            return true;
        }

        // Try reflection-based check
        searchVagClasses();
        if (vagGunItemClass != null) {
            return vagGunItemClass.isInstance(stack.m_41720_());
        }

        return false;
    }
}
