package net.minecraft.core.particles;

/** Stand-in for Minecraft's ParticleTypes: the particles the mod sends. */
public class ParticleTypes {
    public static final ParticleOptions f_123744_ = new ParticleOptions("flame"); // FLAME
    public static final ParticleOptions f_123762_ = new ParticleOptions("smoke"); // SMOKE
    public static final ParticleOptions f_123796_ = new ParticleOptions("cloud"); // CLOUD
    public static final ParticleOptions f_123798_ = new ParticleOptions("damage_indicator"); // DAMAGE_INDICATOR
}
