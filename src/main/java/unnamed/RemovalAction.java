/*
 * Marks a removal state as removed, then posts a RequestTask built from the executor and the
 * stored request onto the executor's queue. Both kind values run the same two steps.
 */
package unnamed;

public final class RemovalAction implements Removable {
    public final int kind;
    public final RemovalState state;
    public final RemovalExecutor executor;
    public final Request request;

    public RemovalAction(RemovalState removalState, RemovalExecutor removalExecutor, Request request, int kind) {
        this.kind = kind;
        this.state = removalState;
        this.executor = removalExecutor;
        this.request = request;
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                // The flag is set before the task is posted, never after.
                this.state.removed = true;
                this.executor.queue.post(new RequestTask(this.executor, this.request, 0));
                return;
            default:
                this.state.removed = true;
                this.executor.queue.post(new RequestTask(this.executor, this.request, 0));
                return;
        }
    }
}
