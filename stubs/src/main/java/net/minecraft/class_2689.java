// Stand-in for Minecraft's StateDefinition (intermediary class_2689): every combination of a block's
// property values as one state object each.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_2689<O, S> {
    private final Map<Map<class_2769<?>, Comparable<?>>, class_2680> states = new HashMap<>();
    private final class_2680 first;

    private class_2689(class_2248 owner, List<class_2769<?>> properties) {
        List<Map<class_2769<?>, Comparable<?>>> combinations = new ArrayList<>();
        combinations.add(new LinkedHashMap<>());
        for (class_2769<?> property : properties) {
            List<Map<class_2769<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<class_2769<?>, Comparable<?>> partial : combinations) {
                for (Comparable<?> value : property.getPossibleValues()) {
                    Map<class_2769<?>, Comparable<?>> map = new LinkedHashMap<>(partial);
                    map.put(property, value);
                    next.add(map);
                }
            }
            combinations = next;
        }
        for (Map<class_2769<?>, Comparable<?>> values : combinations) {
            states.put(values, new class_2680(owner, this, Map.copyOf(values)));
        }
        this.first = states.get(combinations.get(0));
    }

    public class_2680 any() {
        return first;
    }

    class_2680 lookup(Map<class_2769<?>, Comparable<?>> values) {
        return states.get(values);
    }

    /** Stand-in for StateDefinition.Builder (intermediary class_2689$class_2690). */
    public static class class_2690<O, S> {
        private final class_2248 owner;
        /**
         * Properties stay in the order added, whereas Minecraft sorts them by name.
         */
        private final List<class_2769<?>> properties = new ArrayList<>();

        public class_2690(class_2248 owner) {
            this.owner = owner;
        }

        /** add */
        public class_2690<O, S> method_11667(class_2769<?>... added) {
            for (class_2769<?> property : added) {
                // Minecraft also rejects a property name outside lowercase letters, digits and
                // underscores, or a property with fewer than two values; this stub checks only for
                // a repeated name.
                if (properties.stream().anyMatch(p -> p.getName().equals(property.getName()))) {
                    throw new IllegalArgumentException("Duplicate property " + property.getName());
                }
                properties.add(property);
            }
            return this;
        }

        public class_2689<O, S> build() {
            return new class_2689<>(owner, List.copyOf(properties));
        }
    }
}
