// Stand-in for Minecraft's Connection (intermediary class_2535): the link to one player's client. The
// local client's connection hands packets to that client; payloads sent are recorded.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class class_2535 {
    private final Consumer<class_2596<?>> localClient;
    public final List<class_8710> payloads = new ArrayList<>();

    public class_2535(Consumer<class_2596<?>> localClient) {
        this.localClient = localClient;
    }

    public boolean isLocalClient() {
        return localClient != null;
    }

    /**
     * Sends a custom payload as its play packet does: encoded with the codec into a buffer and recorded as sent;
     * on the local client's connection the buffer is decoded and the result handed to the client's receiver.
     */
    public <T extends class_8710> void sendPayload(T payload, class_9139<? super class_2540, T> codec, Consumer<T> clientReceiver) {
        class_2540 buf = new class_2540();
        codec.encode(buf, payload);
        payloads.add(payload);
        if (localClient != null) {
            clientReceiver.accept(codec.decode(buf));
        }
    }

    public void deliver(class_2596<?> packet) {
        if (localClient != null) {
            localClient.accept(packet);
        }
    }
}
