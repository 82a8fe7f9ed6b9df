/*
 * Motion stays zero, whereas Minecraft gives a new item entity a small random push.
 */
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's ItemEntity: a stack lying in the level. */
public class ItemEntity extends Entity {
    private final ItemStack stack;

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        super(level, 0.25F, 0.25F);
        m_6034_(x, y, z);
        this.stack = stack;
    }

    public ItemStack m_32055_() { // getItem
        return stack;
    }

    @Override
    public String toString() {
        return stack.toString();
    }
}
