/*
 * Registers the common config spec and this instance on the Forge event bus when the mod is
 * constructed, then logs a load message; referencing SPEC here is what first runs the config
 * class's static block.
 */
package com.quamebex.armedpillagers;

import com.mojang.logging.LogUtils;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

import org.slf4j.Logger;

@Mod(ArmedPillagers.MODID)
public class ArmedPillagers {
    public static final String MODID = "armedpillagers";
    public static final Logger LOGGER = LogUtils.getLogger();

    public ArmedPillagers() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ArmedPillagersConfig.SPEC);

        MinecraftForge.EVENT_BUS.register(this);

        LOGGER.info("Armed Pillagers loaded! Pillagers now have guns from Vanilla Animated Guns!");
    }
}
