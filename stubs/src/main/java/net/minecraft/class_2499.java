// Stand-in for Minecraft's ListTag (intermediary class_2499): a list of tags of one type.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> list = new ArrayList<>();
    private byte elementType = 0;

    @Override
    public byte getId() {
        return 9;
    }

    public byte getElementType() {
        return elementType;
    }

    @Override
    public class_2520 get(int index) {
        return list.get(index);
    }

    /** getString: the string at the index, or "" where there is none. */
    public String method_10608(int index) {
        return index >= 0 && index < list.size() && list.get(index) instanceof class_2519 s ? s.value() : "";
    }

    @Override
    public int size() {
        return list.size();
    }

    /** A tag of another type than the list's elements is refused. */
    @Override
    public void add(int index, class_2520 tag) {
        if (elementType != 0 && tag.getId() != elementType) {
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.getId() + " to list of " + elementType);
        }
        elementType = tag.getId();
        list.add(index, tag);
    }

    @Override
    public class_2520 remove(int index) {
        return list.remove(index);
    }

    @Override
    public class_2520 copy() {
        class_2499 copy = new class_2499();
        for (class_2520 tag : list) {
            copy.add(tag.copy());
        }
        return copy;
    }
}
