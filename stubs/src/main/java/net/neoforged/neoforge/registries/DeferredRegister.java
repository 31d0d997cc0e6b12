// Stand-in for NeoForge's DeferredRegister: entries named now and put, in order, into their registry when
// RegisterEvent fires for it on the mod bus that register(IEventBus) attached this register to.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final class_2378<T> registry;
    private final String namespace;
    private final Map<class_2960, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(class_2378<T> registry, String namespace) {
        this.registry = registry;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(class_2378<T> registry, String namespace) {
        return new DeferredRegister<>(registry, namespace);
    }

    /**
     * NeoForge refuses entries added after RegisterEvent has fired, but this stub accepts them,
     * and then never registers them.
     */
    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> sup) {
        class_2960 id = class_2960.method_60655(namespace, name);
        if (entries.putIfAbsent(id, sup) != null) {
            throw new IllegalArgumentException("Duplicate registration " + id);
        }
        return new DeferredHolder<>(registry, id);
    }

    public void register(IEventBus bus) {
        bus.addListener(RegisterEvent.class, this::addEntries);
    }

    private void addEntries(RegisterEvent event) {
        if (event.getRegistry() == registry) {
            entries.forEach((id, sup) -> class_2378.method_10230(registry, id, sup.get()));
        }
    }
}
