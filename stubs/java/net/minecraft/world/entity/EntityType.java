package net.minecraft.world.entity;

import java.util.function.Function;

import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's EntityType: makes entities of one kind. */
public class EntityType<T extends Entity> {
    private final Function<Level, T> factory;

    public EntityType(Function<Level, T> factory) {
        this.factory = factory;
    }

    public T m_20615_(Level level) { // create
        return factory.apply(level);
    }
}
