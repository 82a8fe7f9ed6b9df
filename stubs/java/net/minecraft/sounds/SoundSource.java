package net.minecraft.sounds;

/** Stand-in for Minecraft's SoundSource: the sound category the mod plays in. */
public enum SoundSource {
    HOSTILE
}
