// Stand-in for net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent: a mod-bus setup event whose enqueued work the host runs afterwards.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

public class ParallelDispatchEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();
    private final List<CompletableFuture<Void>> futures = new ArrayList<>();

    public synchronized CompletableFuture<Void> enqueueWork(Runnable runnable) {
        CompletableFuture<Void> f = new CompletableFuture<>();
        work.add(runnable);
        futures.add(f);
        return f;
    }

    /** Host: runs the enqueued work in order on the calling (main) thread, after the event was posted. */
    public void runEnqueuedWork() {
        List<Runnable> todo;
        List<CompletableFuture<Void>> fs;
        synchronized (this) {
            todo = new ArrayList<>(work);
            fs = new ArrayList<>(futures);
            work.clear();
            futures.clear();
        }
        for (int i = 0; i < todo.size(); i++) {
            try {
                todo.get(i).run();
                fs.get(i).complete(null);
            } catch (RuntimeException | Error e) {
                fs.get(i).completeExceptionally(e);
                throw e;
            }
        }
    }
}
