// Stand-in for FML's FMLClientSetupEvent, fired on each mod bus on the client: work enqueued by its listeners
// runs on the main thread after all of them have run (runEnqueuedWork, called by the host).
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.neoforged.bus.api.Event;

public class FMLClientSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable task) {
        return CompletableFuture.runAsync(task, work::add);
    }

    public void runEnqueuedWork() {
        work.forEach(Runnable::run);
    }
}
