package net.minecraft.world.item;

import net.minecraftforge.registries.ForgeRegistries;

/** Stand-in for Minecraft's Item: a kind of item, known by its registry name. */
public class Item {
    @Override
    public String toString() {
        return String.valueOf(ForgeRegistries.ITEMS.getKey(this));
    }
}
