// Stand-in for Minecraft's BlockState (intermediary class_2680): a block with one value for each of its properties.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2680 {
    private final class_2248 block;
    private final class_2689<?, ?> definition;
    private final Map<class_2769<?>, Comparable<?>> values;

    class_2680(class_2248 block, class_2689<?, ?> definition, Map<class_2769<?>, Comparable<?>> values) {
        this.block = block;
        this.definition = definition;
        this.values = values;
    }

    /** getBlock */
    public class_2248 method_26204() {
        return block;
    }

    /** is(Block) */
    public boolean method_27852(class_2248 other) {
        return block == other;
    }

    /** hasProperty */
    public boolean method_28498(class_2769<?> property) {
        return values.containsKey(property);
    }

    /** getValue: a property the block lacks is an error. */
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        }
        return (T) value;
    }

    /** setValue: the state of the same block with that one value changed. */
    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        }
        if (!property.getPossibleValues().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block);
        }
        Map<class_2769<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return definition.lookup(Map.copyOf(changed));
    }

    public boolean isAir() {
        // Only this one block counts as air here, whereas in Minecraft cave air and void air are
        // air too.
        return block == class_2246.field_10124;
    }

    @Override
    public String toString() {
        // Values print as a map, e.g. {facing=north}, where Minecraft writes [facing=north] and
        // nothing for a block without properties.
        return "Block{" + class_7923.field_41175.method_10221(block) + "}" + values;
    }
}
