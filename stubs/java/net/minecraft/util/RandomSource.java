package net.minecraft.util;

import java.util.Random;

/** Stand-in for Minecraft's RandomSource, over java.util.Random. */
public class RandomSource {
    private final Random random = new Random();

    public float m_188501_() { // nextFloat
        return random.nextFloat();
    }
}
