// Stand-in for Minecraft's HoverEvent (intermediary class_2568) and its Action (class_5247).
package net.minecraft;

public class class_2568 {
    /** Nothing reads a hover text here, so none is kept. */
    public <T> class_2568(class_5247<T> action, T value) {
    }

    public static final class class_5247<T> {
        public static final class_5247<class_2561> field_24342 = new class_5247<>("show_text");
        private final String name;

        private class_5247(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
