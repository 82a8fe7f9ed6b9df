package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's ServerLevel: a server-side level that keeps the particles it sends. */
public class ServerLevel extends Level {
    public final List<ParticleOptions> particles = new ArrayList<>();

    public ServerLevel() {
        super(false);
    }

    /**
     * Returns count, not players sent to.
     */
    public int m_8767_(ParticleOptions type, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) { // sendParticles
        particles.add(type);
        return count;
    }
}
