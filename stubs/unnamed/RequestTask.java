// Stand-in for a library's compiled Runnable lambda; kind 0, the only one used, unregisters the request.
// [guess] Nothing in the code says what it does; unregistering is the plainest reading of a removal.
package unnamed;

public final class RequestTask implements Runnable {
    private final RemovalExecutor executor;
    private final Request request;

    public RequestTask(RemovalExecutor executor, Request request, int kind) {
        this.executor = executor;
        this.request = request;
    }

    @Override
    public void run() {
        executor.requests.remove(request);
    }
}
