// Stand-in for Minecraft's BlockBehaviour (intermediary class_4970) and its Properties (class_2251).
package net.minecraft;

import java.util.function.ToIntFunction;

public abstract class class_4970 {
    protected final class_2251 properties;

    protected class_4970(class_2251 properties) {
        this.properties = properties;
    }

    public int lightEmission(class_2680 state) {
        return properties.lightEmission.applyAsInt(state);
    }

    public boolean hasCollision() {
        return properties.hasCollision;
    }

    public static class class_2251 {
        boolean hasCollision = true;
        boolean instabreak = false;
        ToIntFunction<class_2680> lightEmission = state -> 0;
        class_3619 pushReaction = class_3619.field_15974;

        /** of */
        public static class_2251 method_9637() {
            return new class_2251();
        }

        /** noCollission */
        public class_2251 method_9634() {
            hasCollision = false;
            return this;
        }

        /** instabreak */
        public class_2251 method_9618() {
            instabreak = true;
            return this;
        }

        /** lightLevel */
        public class_2251 method_9631(ToIntFunction<class_2680> light) {
            lightEmission = light;
            return this;
        }

        /** pushReaction */
        public class_2251 method_50012(class_3619 reaction) {
            pushReaction = reaction;
            return this;
        }
    }
}
