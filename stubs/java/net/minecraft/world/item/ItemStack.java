package net.minecraft.world.item;

/** Stand-in for Minecraft's ItemStack: a count of one item. */
public final class ItemStack {
    /**
     * Holds a null item, where Minecraft's empty stack reports air.
     */
    public static final ItemStack f_41583_ = new ItemStack(null, 0); // EMPTY

    private final Item item;
    private final int count;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean m_41619_() { // isEmpty
        return item == null || count <= 0;
    }

    /**
     * For an empty stack this gives the stored item, which is null for the empty constant, where
     * Minecraft gives air.
     */
    public Item m_41720_() { // getItem
        return item;
    }

    public int m_41613_() { // getCount
        return count;
    }

    public ItemStack m_41777_() { // copy
        return new ItemStack(item, count);
    }

    @Override
    public String toString() {
        return m_41619_() ? "nothing" : count + " " + item;
    }
}
