/* Stand-in for a stream relay: pumps chunks from its source to its sink on a worker while events (pause, resume,
 * finish, failure) arrive on its queue. Tasks and status changes are dispatched to its owner's executor;
 * finish records how the relay closed.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;

public class Relay {
    public final ReadSource source;
    public final Sink sink;
    public final LinkedBlockingQueue<Event> queue = new LinkedBlockingQueue<>();
    public final Function2 handler;
    private final Executor owner;
    public volatile Status status;
    public volatile Integer closeCode;
    public volatile Throwable closeFailure;
    public volatile String closeReason;

    public Relay(ReadSource source, Sink sink, Function2 handler, Executor owner) {
        this.source = source;
        this.sink = sink;
        this.handler = handler;
        this.owner = owner;
    }

    public void dispatch(Runnable task) {
        owner.execute(task);
    }

    public void dispatch(Status newStatus) {
        owner.execute(() -> status = newStatus);
    }

    public void finish(int code, Throwable failure, String reason) {
        closeFailure = failure;
        closeReason = reason;
        closeCode = code;
    }
}
