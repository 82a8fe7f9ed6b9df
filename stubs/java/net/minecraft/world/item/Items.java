package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** Stand-in for Minecraft's Items: the one vanilla item the stand-in Pillager holds. */
public class Items {
    public static final Item f_42717_ = new Item(); // CROSSBOW

    static {
        ForgeRegistries.ITEMS.register(new ResourceLocation("crossbow"), f_42717_);
    }
}
