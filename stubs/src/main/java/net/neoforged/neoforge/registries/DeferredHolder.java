// Stand-in for NeoForge's DeferredHolder: a registry entry by id, looked up when asked for.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.class_2378;
import net.minecraft.class_2960;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final class_2378<R> registry;
    private final class_2960 id;

    DeferredHolder(class_2378<R> registry, class_2960 id) {
        this.registry = registry;
        this.id = id;
    }

    /** The registered value; throws before RegisterEvent has put it in its registry. */
    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        R value = registry.method_10223(id);
        if (value == null) {
            throw new NullPointerException("Trying to access unbound value: " + id);
        }
        return (T) value;
    }
}
