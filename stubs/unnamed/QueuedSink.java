// Stand-in for an async buffered sink (as OkHttp's AsyncSink): pending bytes, the flags of scheduled tasks, the count
// of queued writes and the writer; failure keeps the last write error.
package unnamed;

public final class QueuedSink {
    public final Object lock = new Object();
    public final DataBuffer buffer = new DataBuffer();
    public boolean scheduledWrite;
    public boolean scheduledFlush;
    public int queuedCount;
    public final BufferWriter writer;
    public Throwable failure;

    public QueuedSink(BufferWriter writer) {
        this.writer = writer;
    }
}
