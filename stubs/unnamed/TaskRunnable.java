// Stand-in for a library's compiled Runnable lambdas, picked by kind: 2 finishes a relay with its FinishEvent's code and
// reason, 3 runs a queued task wrapper.
package unnamed;

public final class TaskRunnable implements Runnable {
    private final int kind;
    private final Object a;
    private final Object b;

    public TaskRunnable(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        if (kind == 2) {
            FinishEvent event = (FinishEvent) b;
            ((Relay) a).finish(event.code, null, event.reason);
        } else {
            ((Runnable) b).run();
        }
    }
}
