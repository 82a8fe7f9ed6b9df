package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

/** Stand-in for Minecraft's Level: the entities in it and the sounds played in it. */
public class Level {
    public final List<Entity> entities = new ArrayList<>();
    public final List<SoundEvent> sounds = new ArrayList<>();
    private final boolean clientSide;
    private final DamageSources damageSources = new DamageSources();

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean m_5776_() { // isClientSide
        return clientSide;
    }

    public boolean m_7967_(Entity entity) { // addFreshEntity
        // Adds the entity even if a listener cancels the event, whereas Forge then leaves it out
        // and returns false.
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this));
        return entities.add(entity);
    }

    public DamageSources m_269111_() { // damageSources
        return damageSources;
    }

    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) { // playSound
        sounds.add(sound);
    }
}
