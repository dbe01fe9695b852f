/* Stand-in for a library work pipeline: queued steps drained on its dispatcher (ActionRunner kind 14 hands
 * DelayedTask kind 22 to the dispatcher). Kind 22 drains the queued steps.
 */
package unnamed;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public class Pipeline {
    public final Executor dispatcher;
    public final Queue<Runnable> steps = new ConcurrentLinkedQueue<>();

    public Pipeline(Executor dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void drain() {
        Runnable step;
        while ((step = steps.poll()) != null) {
            step.run();
        }
    }
}
