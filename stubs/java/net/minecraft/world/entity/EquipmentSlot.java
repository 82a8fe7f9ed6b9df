package net.minecraft.world.entity;

/** Stand-in for Minecraft's EquipmentSlot: the hands. */
public enum EquipmentSlot {
    /**
     * Only the hands exist here; Minecraft also has the four armour slots.
     */
    MAINHAND, OFFHAND
}
