/*
 * Loads the mods found through each META-INF/mods.toml by scanning the class files under that
 * file's root folder. A @Mod class whose id is listed there is constructed with that id set as the
 * active namespace, and an @EventBusSubscriber class is registered on the mod or Forge bus its
 * annotation names; configs load last. main then places three Pillagers on a circle of radius 30
 * about the origin and ticks each living entity for 200 ticks over a copy of the entity list, so
 * entities spawned mid-tick wait for the next tick. It reports a shot whenever the sound count
 * grows and a hit whenever the player's health drops.
 */
package host;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import vag.Vag;

/**
 * Stand-in for the game with Forge: loads the mods found on the class path, then plays a small server world (Pillagers
 * and a player they target) and prints what happens. Argument "hitscan" leaves out the gun mod's projectile type.
 */
public class Start {
    /** Finds each mod named in a META-INF/mods.toml, constructs its @Mod class, registers its subscribers and loads its configs. */
    public static void loadMods(Path gameDir) throws Exception {
        for (URL url : Collections.list(Start.class.getClassLoader().getResources("META-INF/mods.toml"))) {
            List<String> modIds = new ArrayList<>();
            try (Reader reader = new InputStreamReader(url.openStream())) {
                new TomlParser().parse(reader).<List<Config>>get("mods").forEach(mod -> modIds.add(mod.get("modId")));
            }
            Path root = Path.of(url.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    List<String> annotations = new ArrayList<>();
                    new ClassReader(Files.readAllBytes(file)).accept(new ClassVisitor(Opcodes.ASM9) {
                        @Override
                        public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                            annotations.add(descriptor);
                            return null;
                        }
                    }, ClassReader.SKIP_CODE);
                    String name = root.relativize(file).toString().replace(".class", "").replace('/', '.');
                    if (annotations.contains("Lnet/minecraftforge/fml/common/Mod;")) {
                        Class<?> modClass = Class.forName(name);
                        String modId = modClass.getAnnotation(Mod.class).value();
                        if (modIds.contains(modId)) {
                            ModLoadingContext.get().activeNamespace = modId;
                            modClass.getConstructor().newInstance();
                        }
                    }
                    if (annotations.contains("Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;")) {
                        Class<?> subscriber = Class.forName(name);
                        Mod.EventBusSubscriber.Bus bus = subscriber.getAnnotation(Mod.EventBusSubscriber.class).bus();
                        (bus == Mod.EventBusSubscriber.Bus.MOD ? FMLJavaModLoadingContext.get().getModEventBus() : MinecraftForge.EVENT_BUS).register(subscriber);
                    }
                }
            }
        }
        loadConfigs(gameDir);
    }

    /** (Re)reads each registered config from the game folder's config/ folder. */
    public static void loadConfigs(Path gameDir) {
        for (ModConfig config : ModLoadingContext.get().configs) {
            config.getSpec().load(gameDir.resolve("config").resolve(config.getFileName()));
        }
    }

    public static void main(String[] args) throws Exception {
        Vag.register(!List.of(args).contains("hitscan"));
        loadMods(Path.of("run"));
        System.out.println("Config read from run/config/armedpillagers-common.toml:");
        for (Field field : Class.forName("com.quamebex.armedpillagers.ArmedPillagersConfig").getFields()) {
            if (field.get(null) instanceof ForgeConfigSpec.ConfigValue<?> value) {
                System.out.println("  " + field.getName() + " = " + value.get());
            }
        }

        ServerLevel level = new ServerLevel();
        Player player = new Player(level);
        level.m_7967_(player);
        List<Pillager> pillagers = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Pillager pillager = new Pillager(level);
            pillager.m_6034_(30 * Math.cos(i * 2.1), 0, 30 * Math.sin(i * 2.1));
            level.m_7967_(pillager);
            pillager.m_6710_(player);
            pillagers.add(pillager);
            System.out.printf("%s holds %s, offhand %s, goals %s, arm pose %s%n", pillager, pillager.m_21205_(),
                pillager.m_6844_(EquipmentSlot.OFFHAND), pillager.f_21345_.m_148105_(), pillager.m_6768_());
        }

        System.out.println(player + " is their target, health " + player.m_21223_());
        for (int tick = 1; tick <= 200; tick++) {
            for (Entity entity : List.copyOf(level.entities)) {
                if (!entity.m_6084_()) {
                    continue;
                }
                int sounds = level.sounds.size();
                int particles = level.particles.size();
                int entities = level.entities.size();
                float health = player.m_21223_();
                entity.m_8119_();
                if (level.sounds.size() > sounds) {
                    System.out.printf("tick %d: %s (%.1f blocks away) fired: particles %s, sounds %s, projectiles %s%n", tick, entity,
                        entity.m_20270_(player), level.particles.subList(particles, level.particles.size()),
                        level.sounds.subList(sounds, level.sounds.size()), level.entities.subList(entities, level.entities.size()));
                }
                if (player.m_21223_() < health) {
                    System.out.printf("tick %d: %s hit the player, health %.1f -> %.1f%n", tick, entity, health, player.m_21223_());
                }
            }
        }

        for (Pillager pillager : pillagers) {
            System.out.println(pillager + " arm pose " + pillager.m_6768_() + ", killed");
            int entities = level.entities.size();
            pillager.m_6074_();
            System.out.println("  drops: " + level.entities.subList(entities, level.entities.size()));
        }
    }
}
