package net.minecraft.core.particles;

/** Stand-in for Minecraft's ParticleOptions: a particle kind by name. */
public record ParticleOptions(String name) {
    @Override
    public String toString() {
        return name;
    }
}
