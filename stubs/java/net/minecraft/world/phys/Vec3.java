package net.minecraft.world.phys;

/** Stand-in for Minecraft's Vec3: an immutable 3D vector. */
public class Vec3 {
    public final double f_82479_; // x
    public final double f_82480_; // y
    public final double f_82481_; // z

    public Vec3(double x, double y, double z) {
        this.f_82479_ = x;
        this.f_82480_ = y;
        this.f_82481_ = z;
    }

    public Vec3 m_82520_(double x, double y, double z) { // add
        return new Vec3(f_82479_ + x, f_82480_ + y, f_82481_ + z);
    }

    public Vec3 m_82549_(Vec3 other) { // add
        return m_82520_(other.f_82479_, other.f_82480_, other.f_82481_);
    }

    public Vec3 m_82546_(Vec3 other) { // subtract
        return m_82520_(-other.f_82479_, -other.f_82480_, -other.f_82481_);
    }

    public Vec3 m_82490_(double factor) { // scale
        return new Vec3(f_82479_ * factor, f_82480_ * factor, f_82481_ * factor);
    }

    public double m_82553_() { // length
        return Math.sqrt(m_82526_(this));
    }

    public Vec3 m_82541_() { // normalize
        double length = m_82553_();
        return length < 1.0E-4 ? new Vec3(0, 0, 0) : m_82490_(1 / length);
    }

    public double m_82526_(Vec3 other) { // dot
        return f_82479_ * other.f_82479_ + f_82480_ * other.f_82480_ + f_82481_ * other.f_82481_;
    }

    public Vec3 m_82537_(Vec3 other) { // cross
        return new Vec3(f_82480_ * other.f_82481_ - f_82481_ * other.f_82480_,
            f_82481_ * other.f_82479_ - f_82479_ * other.f_82481_,
            f_82479_ * other.f_82480_ - f_82480_ * other.f_82479_);
    }

    @Override
    public String toString() {
        // Rounds to two decimals, unlike Minecraft's Vec3, which prints full doubles.
        return String.format("(%.2f, %.2f, %.2f)", f_82479_, f_82480_, f_82481_);
    }
}
