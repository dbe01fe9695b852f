// Stand-in for a library's compiled Runnable lambda; kind 0, the only one used, unregisters the request.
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
