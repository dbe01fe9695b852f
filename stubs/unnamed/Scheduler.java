// Stand-in for a document-database client's async queue: one worker thread that runs tasks now or after a delay.
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class Scheduler {
    private final ScheduledExecutorService queue = new ScheduledThreadPoolExecutor(1);
    public final Executor executor = queue;

    // The id names the timer; the handle cancels it.
    public ScheduledFuture<?> schedule(TaskType id, long delayMs, Runnable task) {
        return queue.schedule(task, delayMs, TimeUnit.MILLISECONDS);
    }
}
