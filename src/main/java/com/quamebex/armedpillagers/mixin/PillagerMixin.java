package com.quamebex.armedpillagers.mixin;

import com.quamebex.armedpillagers.ArmedPillagers;
import com.quamebex.armedpillagers.util.GunHelper;

import java.lang.reflect.Field;

import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin to make pillagers hold VAG gun items with proper arm poses
 */
@Mixin(Pillager.class)
public abstract class PillagerMixin {

    /**
     * Filled at most once per game session by the first lookup, and stays null when no matching
     * pose exists; the null is read as "use the fallback".
     */
    @Unique
    private static AbstractIllager.IllagerArmPose armedpillagers$cachedGunPose = null;

    /**
     * Set before the search runs, so a failed search is never repeated and the cached null is
     * returned from then on.
     */
    @Unique
    private static boolean armedpillagers$poseSearched = false;

    /**
     * Override arm pose when holding VAG guns to show them as ready to shoot
     */
    @Inject(method = "getArmPose", at = @At("HEAD"), cancellable = true)
    private void armedpillagers$getGunArmPose(CallbackInfoReturnable<AbstractIllager.IllagerArmPose> cir) {
        Pillager pillager = (Pillager) (Object) this;
        ItemStack mainHand = pillager.m_21205_();

        // If holding a VAG gun, try to use a custom arm pose or fall back to CROSSBOW_HOLD
        if (GunHelper.isVagGun(mainHand)) {
            // Only the first call ever scans the enum; later calls return the cached result.
            AbstractIllager.IllagerArmPose pose = armedpillagers$findVagArmPose();
            if (pose != null) {
                // Setting a return value cancels the vanilla method, so no other pose logic runs
                // for a gun holder.
                cir.setReturnValue(pose);
            } else {
                // Fall back to CROSSBOW_HOLD - arms forward posture
                cir.setReturnValue(AbstractIllager.IllagerArmPose.CROSSBOW_HOLD);
            }
        }
    }

    /**
     * Try to find a VAG custom arm pose; returns null if none exists
     */
    @Unique
    private static AbstractIllager.IllagerArmPose armedpillagers$findVagArmPose() {
        // Returns the cached pose even when it is null; callers must treat null as "no custom
        // pose".
        if (armedpillagers$poseSearched) {
            return armedpillagers$cachedGunPose;
        }
        armedpillagers$poseSearched = true;

        // Try common names for VAG custom arm poses
        String[] possiblePoseNames = {"AIMING", "GUN", "HOLDING_GUN", "FIREARM", "SHOOTING"};

        // Names are tried in array order, so AIMING wins over GUN when both exist.
        for (String poseName : possiblePoseNames) {
            try {
                for (AbstractIllager.IllagerArmPose pose : AbstractIllager.IllagerArmPose.values()) {
                    // Matching ignores case, so "Aiming" also matches.
                    if (pose.name().equalsIgnoreCase(poseName)) {
                        armedpillagers$cachedGunPose = pose;
                        ArmedPillagers.LOGGER.info("Found custom VAG arm pose: {}", poseName);
                        return armedpillagers$cachedGunPose;
                    }
                }
            } catch (Exception e) {
                // Pose not found with this name, try next
            }
        }

        // Try to find via reflection in the ArmPose class fields
        try {
            // getFields returns public fields only, so enum constants are included here.
            for (Field field : AbstractIllager.IllagerArmPose.class.getFields()) {
                String fieldName = field.getName().toUpperCase();
                // Matching is by substring on the upper-cased name, so any constant containing
                // AIM, GUN or FIRE is taken, and the first one in field order wins.
                if (fieldName.contains("AIM") || fieldName.contains("GUN") || fieldName.contains("FIRE")) {
                    Object value = field.get(null);
                    if (value instanceof AbstractIllager.IllagerArmPose pose) {
                        armedpillagers$cachedGunPose = pose;
                        ArmedPillagers.LOGGER.info("Found VAG arm pose field: {}", fieldName);
                        return armedpillagers$cachedGunPose;
                    }
                }
            }
        } catch (Exception e) {
            ArmedPillagers.LOGGER.debug("Could not find VAG arm pose via reflection: {}", e.getMessage());
        }

        ArmedPillagers.LOGGER.debug("No custom VAG arm pose found, using CROSSBOW_HOLD fallback");
        // Null is cached through poseSearched, so the fallback pose is used for the rest of the
        // session.
        return null;
    }
}
