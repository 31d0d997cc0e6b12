// Stand-in for Minecraft's Component (intermediary class_2561): a text with a style and sibling texts.
package net.minecraft;

import java.util.List;

public interface class_2561 {
    /** literal */
    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }

    String contents();

    class_2583 style();

    List<class_2561> siblings();

    /** The text with its siblings, without styles. */
    default String getString() {
        StringBuilder text = new StringBuilder(contents());
        for (class_2561 sibling : siblings()) {
            text.append(sibling.getString());
        }
        return text.toString();
    }
}
