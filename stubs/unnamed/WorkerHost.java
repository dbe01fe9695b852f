// Stand-in for a plugin's host of a worker thread and its task queue.
package unnamed;

public final class WorkerHost {
    public final WorkerLoop worker;
    public final TaskQueue queue = new TaskQueue();

    public WorkerHost(String name) {
        worker = new WorkerLoop(name);
    }

    // The error code is the exception's simple class name, with its message.
    public static void reportFailure(Result result, Exception error) {
        result.error(error.getClass().getSimpleName(), error.getMessage(), null);
    }
}
