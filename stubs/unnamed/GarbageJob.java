// Stand-in for a document-database client's garbage-collection scheduler: the store, the collector, the queue.
package unnamed;

import java.util.concurrent.ScheduledFuture;

public class GarbageJob {
    public final GarbageStore store;
    public final GarbageOptions options;
    public final Scheduler scheduler;
    public boolean started;
    public ScheduledFuture<?> scheduledTask;

    public GarbageJob(GarbageStore store, GarbageOptions options, Scheduler scheduler) {
        this.store = store;
        this.options = options;
        this.scheduler = scheduler;
    }
}
