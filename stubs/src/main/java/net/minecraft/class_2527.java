// Stand-in for Minecraft's TorchBlock (intermediary class_2527): shows its flame particle on the client.
package net.minecraft;

public class class_2527 extends class_2248 {
    protected final class_2400 flameParticle;

    public class_2527(class_2400 flameParticle, class_4970.class_2251 properties) {
        super(properties);
        this.flameParticle = flameParticle;
    }

    @Override
    public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) {
        level.addParticle(flameParticle, pos.method_10263() + 0.5, pos.method_10264() + 0.7, pos.method_10260() + 0.5);
    }
}
