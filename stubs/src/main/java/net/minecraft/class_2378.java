// Stand-in for Minecraft's Registry (intermediary class_2378): ids to values and back.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> byValue = new LinkedHashMap<>();

    /** register: a second value under the same id is refused, as a frozen vanilla registry refuses it. */
    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        if (registry.byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration for " + id);
        }
        registry.byId.put(id, value);
        registry.byValue.put(value, id);
        return value;
    }

    /** getKey: the id of a registered value, or null. */
    public class_2960 method_10221(T value) {
        return byValue.get(value);
    }

    /** get: the value under an id, or null. */
    public T method_10223(class_2960 id) {
        return byId.get(id);
    }

    public Iterable<T> values() {
        return byId.values();
    }
}
