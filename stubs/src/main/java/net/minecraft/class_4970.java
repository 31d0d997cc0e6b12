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

    /**
     * Here noCollission, instabreak and pushReaction only return this, while Minecraft's
     * Properties record each setting.
     */
    public static class class_2251 {
        ToIntFunction<class_2680> lightEmission = state -> 0;

        /** of */
        public static class_2251 method_9637() {
            return new class_2251();
        }

        /** noCollission */
        public class_2251 method_9634() {
            return this;
        }

        /** instabreak */
        public class_2251 method_9618() {
            return this;
        }

        /** lightLevel */
        public class_2251 method_9631(ToIntFunction<class_2680> light) {
            lightEmission = light;
            return this;
        }

        /** pushReaction */
        public class_2251 method_50012(class_3619 reaction) {
            return this;
        }
    }
}
