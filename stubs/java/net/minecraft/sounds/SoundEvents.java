package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's SoundEvents: the vanilla sound the mod falls back to. */
public class SoundEvents {
    public static final SoundEvent f_11913_ = new SoundEvent(new ResourceLocation("entity.generic.explode")); // GENERIC_EXPLODE
}
