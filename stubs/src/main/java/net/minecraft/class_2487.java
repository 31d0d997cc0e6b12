// Stand-in for Minecraft's CompoundTag (intermediary class_2487): named tags.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2487 implements class_2520 {
    private final Map<String, class_2520> tags = new LinkedHashMap<>();

    @Override
    public byte getId() {
        return field_33260;
    }

    /** contains(key) */
    public boolean method_10545(String key) {
        return tags.containsKey(key);
    }

    /** contains(key, type): 99 stands for any number. */
    public boolean method_10573(String key, int type) {
        class_2520 tag = tags.get(key);
        if (tag == null) {
            return false;
        }
        // Only byte and int tags count as numbers for 99 here; Minecraft's CompoundTag also
        // accepts short, long, float and double tags.
        return tag.getId() == type || type == 99 && (tag instanceof class_2481 || tag instanceof class_2497);
    }

    /** put: returns the tag it replaced. */
    public class_2520 method_10566(String key, class_2520 tag) {
        return tags.put(key, tag);
    }

    public class_2520 get(String key) {
        return tags.get(key);
    }

    /** getCompound: an empty compound where there is none. */
    public class_2487 method_10562(String key) {
        return tags.get(key) instanceof class_2487 compound ? compound : new class_2487();
    }

    /** getList: an empty list where there is no list of that element type. */
    public class_2499 method_10554(String key, int elementType) {
        if (tags.get(key) instanceof class_2499 list && (list.isEmpty() || list.getElementType() == elementType)) {
            return list;
        }
        return new class_2499();
    }

    /** putBoolean */
    public void method_10556(String key, boolean value) {
        tags.put(key, new class_2481((byte) (value ? 1 : 0)));
    }

    /** getBoolean */
    public boolean method_10577(String key) {
        return tags.get(key) instanceof class_2481 b ? b.value() != 0 : tags.get(key) instanceof class_2497 i && i.value() != 0;
    }

    public void putInt(String key, int value) {
        tags.put(key, new class_2497(value));
    }

    public int getInt(String key) {
        // Only an int tag is read here, so a byte or short gives 0; Minecraft's getInt converts
        // any number tag.
        return tags.get(key) instanceof class_2497 i ? i.value() : 0;
    }

    public void putString(String key, String value) {
        tags.put(key, new class_2519(value));
    }

    public String getString(String key) {
        return tags.get(key) instanceof class_2519 s ? s.value() : "";
    }

    @Override
    public class_2487 copy() {
        class_2487 copy = new class_2487();
        tags.forEach((k, v) -> copy.tags.put(k, v.copy()));
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2487 c && c.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        return tags.toString();
    }
}
