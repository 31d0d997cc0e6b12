// Stand-in for Minecraft's MutableComponent (intermediary class_5250).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

public class class_5250 implements class_2561 {
    private final String contents;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.EMPTY;

    class_5250(String contents) {
        this.contents = contents;
    }

    @Override
    public String contents() {
        return contents;
    }

    @Override
    public class_2583 style() {
        return style;
    }

    @Override
    public List<class_2561> siblings() {
        return siblings;
    }

    /** withStyle(ChatFormatting) */
    public class_5250 method_27692(class_124 format) {
        style = style.applyFormat(format);
        return this;
    }

    /** withStyle(ChatFormatting...) */
    public class_5250 method_27695(class_124... formats) {
        for (class_124 format : formats) {
            method_27692(format);
        }
        return this;
    }

    /** withStyle(UnaryOperator) */
    public class_5250 method_27694(UnaryOperator<class_2583> change) {
        style = change.apply(style);
        return this;
    }

    /** append */
    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    /**
     * Here toString gives the plain text, while Minecraft's MutableComponent lists its contents,
     * style and siblings.
     */
    @Override
    public String toString() {
        return getString();
    }
}
