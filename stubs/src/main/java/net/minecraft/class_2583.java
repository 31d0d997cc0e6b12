// Stand-in for Minecraft's Style (intermediary class_2583): colour, bold, click and hover of a text.
package net.minecraft;

public record class_2583(class_124 color, Boolean bold, class_2558 clickEvent, class_2568 hoverEvent) {
    public static final class_2583 EMPTY = new class_2583(null, null, null, null);

    /** withColor */
    public class_2583 method_10977(class_124 color) {
        return new class_2583(color, bold, clickEvent, hoverEvent);
    }

    /** withBold */
    public class_2583 method_10982(Boolean bold) {
        return new class_2583(color, bold, clickEvent, hoverEvent);
    }

    /** withClickEvent */
    public class_2583 method_10958(class_2558 clickEvent) {
        return new class_2583(color, bold, clickEvent, hoverEvent);
    }

    /** withHoverEvent */
    public class_2583 method_10949(class_2568 hoverEvent) {
        return new class_2583(color, bold, clickEvent, hoverEvent);
    }

    public class_2583 applyFormat(class_124 format) {
        // Any non-colour format sets bold here, whereas Minecraft sets the matching flag, such as
        // italic, and RESET yields the empty style.
        return format.isColor() ? method_10977(format) : method_10982(true);
    }
}
