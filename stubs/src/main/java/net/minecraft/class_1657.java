// Stand-in for Minecraft's Player (intermediary class_1657): a named living entity that gets messages.
package net.minecraft;

public abstract class class_1657 extends class_1309 {
    private final String name;

    protected class_1657(class_1937 level, String name) {
        super(level, "minecraft:player");
        this.name = name;
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    /** isCreative */
    public abstract boolean method_7337();

    /** displayClientMessage */
    public abstract void method_7353(class_2561 message, boolean overlay);

    @Override
    public String toString() {
        return name;
    }
}
