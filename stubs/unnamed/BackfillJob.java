// Stand-in for a document-database client's index backfill scheduler: the backfiller, the queue and the armed task.
package unnamed;

import java.util.concurrent.ScheduledFuture;

public class BackfillJob {
    public final BackfillStore store;
    public final Scheduler scheduler;
    public ScheduledFuture<?> scheduledTask;

    public BackfillJob(BackfillStore store, Scheduler scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }
}
