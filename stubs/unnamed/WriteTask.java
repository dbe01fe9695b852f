// Stand-in for an async sink's write runnable (as OkHttp's AsyncSink.WriteRunnable): runs performWrite and hands a
// failure to the sink.
package unnamed;

public abstract class WriteTask implements Runnable {
    private final QueuedSink sink;

    // The int is the compiled lambda's kind; 0 is the only one.
    protected WriteTask(QueuedSink sink, int kind) {
        this.sink = sink;
    }

    public abstract void performWrite();

    @Override
    public final void run() {
        try {
            performWrite();
        } catch (RuntimeException e) {
            sink.failure = e;
        }
    }
}
