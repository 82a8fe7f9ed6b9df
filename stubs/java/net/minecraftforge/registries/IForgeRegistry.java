package net.minecraftforge.registries;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Forge's registry: values by ResourceLocation; an unknown key gives null. */
public class IForgeRegistry<V> implements Iterable<V> {
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();

    public void register(ResourceLocation key, V value) {
        values.put(key, value);
    }

    /**
     * Unknown keys give null here; Forge's defaulted registries, such as items, give their
     * default.
     */
    public V getValue(ResourceLocation key) {
        return values.get(key);
    }

    public ResourceLocation getKey(V value) {
        for (Map.Entry<ResourceLocation, V> entry : values.entrySet()) {
            if (entry.getValue() == value) {
                return entry.getKey();
            }
        }
        return null;
    }

    @Override
    public Iterator<V> iterator() {
        return values.values().iterator();
    }
}
